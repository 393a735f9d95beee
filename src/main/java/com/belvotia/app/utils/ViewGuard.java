package com.belvotia.app.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

/**
 * A guard shared by any number of wrapped click listeners. After one of them handles a click,
 * clicks on all of them are ignored until the watch period ends or rest() is called. The private
 * constructor leaves ViewGuardImpl as the only subclass.
 */
public abstract class ViewGuard {

    public interface OnRestListener {
        void onRest();
    }

    /**
     * Length of the watch period in milliseconds.
     */
    public static final long DEFAULT_WATCH_PERIOD_MILLIS = 1000;
    public static final float DEFAULT_ALPHA = 0.4f;
    ViewGuard.OnRestListener restListener;
    private ViewGuard() {
    }
    public static ViewGuard newGuard() {
        return newGuard(DEFAULT_WATCH_PERIOD_MILLIS);
    }
    public static ViewGuard newGuard(long watchPeriodMillis) {
        return new ViewGuardImpl(watchPeriodMillis);
    }

    public static GuardedOnClickListener wrap(View.OnClickListener onClickListener) {
        return wrap(newGuard(), onClickListener);
    }
    public static GuardedOnClickListener wrap(long watchPeriodMillis, View.OnClickListener onClickListener) {
        return newGuard(watchPeriodMillis).wrapOnClickListener(onClickListener);
    }
    public static GuardedOnClickListener wrap(ViewGuard guard, View.OnClickListener onClickListener) {
        return guard.wrapOnClickListener(onClickListener);
    }

    public static ViewGuard guard(View target, View... others) {
        return guard(DEFAULT_WATCH_PERIOD_MILLIS, target, others);
    }
    public static ViewGuard guard(long watchPeriodMillis, View target, View... others) {
        return guard(newGuard(watchPeriodMillis), target, others);
    }
    public static ViewGuard guard(ViewGuard guard, View target, View... others) {
        return guard.addAll(target, others);
    }

    public static ViewGuard guardAll(Iterable<View> targets) {
        return guardAll(DEFAULT_WATCH_PERIOD_MILLIS, targets);
    }
    public static ViewGuard guardAll(long watchPeriodMillis, Iterable<View> targets) {
        return guardAll(newGuard(watchPeriodMillis), targets);
    }
    public static ViewGuard guardAll(ViewGuard guard, Iterable<View> targets) {
        return guard.addAll(targets);
    }

    /**
     * Works only for views whose current listener is a GuardedOnClickListener; any other listener,
     * or none, throws IllegalStateException.
     */
    public static ViewGuard get(View view) {
        View.OnClickListener wrapped = retrieveOnClickListener(view);

        if (wrapped instanceof GuardedOnClickListener) {
            GuardedOnClickListener guardedListener = (GuardedOnClickListener) wrapped;

            return guardedListener.getViewGuard();
        } else {
            throw new IllegalStateException("The view (id: 0x" + Integer.toHexString(view.getId()) + ") isn't guarded by ViewGuard!");
        }
    }
    public static View.OnClickListener retrieveOnClickListener(View view) {
        if (view != null) {
            return ListenerGetter.get(view);
        } else {
            throw new NullPointerException("Given view is null!");
        }
    }

    /**
     * Replaces the view's current listener with a wrapper bound to this guard. The listener must
     * be set before the view is added. A view can be added only once, since wrapping a guarded
     * listener throws.
     */
    public ViewGuard add(View view) {
        if (view == null) {
            throw new IllegalArgumentException("View shouldn't be null!");
        }

        View.OnClickListener onClickListener = retrieveOnClickListener(view);

        if (onClickListener == null) {
            throw new IllegalStateException("Haven't set an OnClickListener to View (id: 0x" + Integer.toHexString(view.getId()) + ")!");
        }

        view.setOnClickListener(wrapOnClickListener(onClickListener));

        return this;
    }
    public ViewGuard addAll(View target, View... others) {
        this.add(target);

        // A null element in others fails in add with IllegalArgumentException, leaving the earlier
        // views already wrapped.
        for (View view : others) {
            this.add(view);
        }

        return this;
    }
    public ViewGuard addAll(Iterable<View> targets) {
        for (View view : targets) {
            this.add(view);
        }

        return this;
    }

    /**
     * Guards don't nest: a GuardedOnClickListener can't be wrapped again.
     */
    public GuardedOnClickListener wrapOnClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            if (!(onClickListener instanceof GuardedOnClickListener)) {
                return new InnerGuardedOnClickListener(onClickListener, this);
            } else {
                throw new IllegalArgumentException("Can't wrap GuardedOnClickListener!");
            }
        } else {
            throw new IllegalArgumentException("onClickListener shouldn't be null!");
        }
    }

    /**
     * Start watching and all of guarded onClickListener events will be ignored.<br>
     * Normally, this method will be called automatically after a listener clicked. It can also be called manually.
     */
    public abstract void watch();
    /**
     * Rest now and resume to process guarded onClickListener events.<br>
     * Normally, this method will be called automatically when the watch period ends. It can also be called manually.
     */
    public abstract void rest();
    /**
     * Return a value indicating whether this ViewGuard is watching.
     *
     * @return Return {@code true} for ignore all of clicks and {@code false} for process clicks. {@link #watch()} and {@link #rest()} can change the return value of this method.
     */
    public abstract boolean isWatching();

    public void setRestListener(ViewGuard.OnRestListener restListener) {
        this.restListener = restListener;
    }

    private static class ViewGuardImpl extends ViewGuard {
        /**
         * How many millisecond will this ViewGuard waste on waiting? After that, it will resume to work.
         */
        private final long mWatchPeriodMillis;

        /**
         * A handler on the main looper used to schedule the end of the watch period.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        ViewGuardImpl(long watchPeriodMillis) {
            mWatchPeriodMillis = watchPeriodMillis;
        }

        /**
         * Represent if we're watching.
         */
        private boolean isWatching = false;
        /**
         * This Runnable will be called when it's time to reset.
         */
        private final Runnable REST_RUNNABLE = new Runnable() {

            // The period ran out. Only this path, not a manual rest(), calls the rest listener.
            @Override
            public void run() {
                isWatching = false;
                rest();
                if (restListener != null) {
                    restListener.onRest();
                }
            }

        };

        @Override
        public void watch() {
            isWatching = true;

            // Calling watch() again while watching posts a second copy, but the first to run calls
            // rest(), which removes the others, so the period counts from the first call. With
            // 1000 ms, watch() at 0 ms and at 600 ms still ends watching at 1000 ms.
            mHandler.postDelayed(REST_RUNNABLE, mWatchPeriodMillis);
        }

        @Override
        public void rest() {
            isWatching = false;

            // Cancels every pending end-of-period post, so a later watch() starts a fresh period.
            mHandler.removeCallbacks(REST_RUNNABLE);
        }

        @Override
        public boolean isWatching() {
            return isWatching;
        }

    }

    /**
     * Click listener that checks its guard before acting. Subclasses built with the public
     * constructors wrap nothing and do their work in onClicked().
     */
    public static abstract class GuardedOnClickListener implements View.OnClickListener {
        private View view;
        /**
         * The "view guard" for this gadget.
         */
        private ViewGuard mGuard;
        /**
         * The wrapped OnClickListener.<br>
         * This field is assigned when this object is created by a certain factory method like class ViewGuard.
         */
        private View.OnClickListener mWrapped;
        /**
         * A handler on the main looper used to re-enable the clicked view.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Represent if we're watching.
         */
        private boolean isWatching = false;
        /**
         * This Runnable re-enables the clicked view.
         */
        private final Runnable REST_RUNNABLE = new Runnable() {

            @Override
            public void run() {
                view.setEnabled(true);
            }

        };
        /**
         * Used by the factory methods in ViewGuard to wrap an existing listener.
         */
        GuardedOnClickListener(View.OnClickListener onClickListener, ViewGuard guard) {
            mGuard = guard;
            mWrapped = onClickListener;
        }

        /**
         * Perform this method when click is ignored.
         */
        public void onIgnored() {
        }
        /**
         * Perform this method when clicked.
         *
         * @return Return {@code true} for watch guarded OnClickListener and {@code false} for else.
         */
        public abstract boolean onClicked();
        /**
         * Create a new Object with an entirely new ViewGuard.
         */
        public GuardedOnClickListener() {
            this(DEFAULT_WATCH_PERIOD_MILLIS);
        }
        public GuardedOnClickListener(long watchPeriodMillis) {
            this(ViewGuard.newGuard(watchPeriodMillis));
        }
        public GuardedOnClickListener(ViewGuard guard) {
            this(null, guard);
        }

        @Override
        public final void onClick(View v) {
            if (mGuard.isWatching()) {
                onIgnored();
                return;
            }
            // Kept so REST_RUNNABLE re-enables the view from the latest handled click.
            this.view = v;
            // Only wrapped listeners disable the view. It is re-enabled after a fixed 1000 ms,
            // independent of the guard's watch period.
            if (mWrapped != null) {
                v.setEnabled(false);
                mHandler.postDelayed(REST_RUNNABLE, 1 * 1000);  // 1 sec
                mWrapped.onClick(v);
            }

            // Runs after the wrapped listener; returning true starts the shared watch period.
            if (onClicked()) {
                mGuard.watch();
            }
        }

        /**
         * Get the "view guard" of this GuardedOnClickListener.
         *
         * @return Return the "view guard" of this GuardedOnClickListener.
         */
        public ViewGuard getViewGuard() {
            return mGuard;
        }

    }

    static class InnerGuardedOnClickListener extends GuardedOnClickListener {

        /**
         * GuardedOnClickListener that wraps a plain OnClickListener and always starts watching after a click.
         */
        InnerGuardedOnClickListener(View.OnClickListener onClickListener, ViewGuard guard) {
            super(onClickListener, guard);
        }
        @Override
        public boolean onClicked() {
            return true;
        }

        @Override
        public void onIgnored() {
        }

    }

    /**
     * Reads the listener a View currently holds through reflection, since View exposes no getter
     * for it.
     */
    abstract static class ListenerGetter {

        private static ListenerGetter IMPL;

        static {
            // From Ice Cream Sandwich on, View keeps its listeners in a ListenerInfo object;
            // before that the field is on View itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                IMPL = new ListenerGetterIcs();
            } else {
                IMPL = new ListenerGetterBase();
            }
        }

        abstract View.OnClickListener getOnClickListener(View view);
        static View.OnClickListener get(View view) {
            return IMPL.getOnClickListener(view);
        }
        /**
         * A missing field or class becomes a RuntimeException. Raised from the static initializer,
         * it surfaces as ExceptionInInitializerError on first use of ListenerGetter.
         */
        static Field getField(Class clazz, String name) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                throw new RuntimeException("Can't get " + name + " of " + clazz.getName());
            }
        }
        static Field getField(String className, String name) {
            try {
                return getField(Class.forName(className), name);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Can't find class: " + className);
            }
        }
        /**
         * An inaccessible field reads as null, which callers treat as no listener set.
         */
        static Object getFieldValue(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                return null;
            }
        }

        private static class ListenerGetterBase extends ListenerGetter {

            private Field mOnClickListenerField;

            ListenerGetterBase() {
                mOnClickListenerField = getField(View.class, "mOnClickListener");
                mOnClickListenerField.setAccessible(true);
            }

            @Override
            public View.OnClickListener getOnClickListener(View view) {
                return (View.OnClickListener) getFieldValue(mOnClickListenerField, view);
            }

        }

        private static class ListenerGetterIcs extends ListenerGetter {

            private Field mListenerInfoField;
            private Field mOnClickListenerField;

            ListenerGetterIcs() {
                mListenerInfoField = getField(View.class, "mListenerInfo");
                mListenerInfoField.setAccessible(true);
                mOnClickListenerField = getField("android.view.View$ListenerInfo", "mOnClickListener");
                mOnClickListenerField.setAccessible(true);
            }

            @Override
            public View.OnClickListener getOnClickListener(View view) {
                Object listenerInfo = getFieldValue(mListenerInfoField, view);

                // No ListenerInfo means no listener of any kind was set.
                if (listenerInfo != null) {
                    return (View.OnClickListener) getFieldValue(mOnClickListenerField, listenerInfo);
                }

                return null;
            }

        }
    }
}
