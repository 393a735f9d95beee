// Stand-in for android-pickers (cn.addapp.pickers): a county, read from assets/city.json with Gson.
package cn.addapp.pickers.entity;

public class County {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
