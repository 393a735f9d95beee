package com.belvotia.app.model;

import java.io.Serializable;

/**
 * The goods of a CartBean line. CartBean is Serializable, so this is too.
 */
public class GoodsBean implements Serializable {

    private long id;

    public long getId() {
        return id;
    }
}
