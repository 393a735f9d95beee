/*
 * Wraps a public data list of Bean entries, each an id and a name.
 */
package com.belvotia.app.model.goods;

import java.util.List;

public class GoodsCategory {
    public List<Bean> data ;

    public static class Bean {
        public long id;
        public String name;
    }
}
