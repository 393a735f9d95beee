package com.belvotia.app.helper;

import android.content.Context;

import com.belvotia.app.database.User;
import com.belvotia.app.utils.ACache;

/**
 * Helper class for storing and reading the cached user
 *
 */
public class DbHelper {

    // declaring context
    private Context mContext;

    public long sellId;
    public long buyId;
    public int createBy;
    /**
     * public constructor
     */
    public DbHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * This method is called to insert a new user in the cache
     *
     * @param user User model of the new user
     */
    public void inertUser(User user) {
        // Insert and update write the same "user" key, so either one replaces whatever user was
        // cached before.
        ACache.get(mContext).put("user",user);
    }

    /**
     * This method is called to update an existing user detail in the cache
     *
     * @param user User model of the new user
     */
    public void updateUser(User user) {
        ACache.get(mContext).put("user",user);
    }

    /**
     * This method is called to retrieve token stored in the cache for the user
     *
     * @return token String
     */
    public String getToken() {
       // The cached object must be a User or this cast throws. With no cached user the token is ""
       // rather than null.
       User user= (User) ACache.get(mContext).getAsObject("user");
       if(user!=null){
           return user.getToken();
       }else {
           return "";
       }
    }

    /**
     * This method is called to retrieve User object from the cache
     *
     * @return User detail
     */
    public User getUser() {
        User user= (User) ACache.get(mContext).getAsObject("user");
        return user;
    }

    /**
     * This method is called to delete all the cached data
     */
    public void deleteAll() {
        // Clears the whole ACache store, not only the "user" entry.
        ACache.get(mContext).clear();
    }
}
