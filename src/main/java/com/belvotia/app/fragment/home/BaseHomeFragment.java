/*
 * Abstract base that adds one public untyped field, object, to BaseMainFragment.
 */
package com.belvotia.app.fragment.home;

import com.belvotia.app.base.BaseMainFragment;

public abstract class BaseHomeFragment extends BaseMainFragment {

    public Object object;
}
