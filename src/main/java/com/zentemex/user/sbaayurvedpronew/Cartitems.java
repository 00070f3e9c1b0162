/*
 * A plain data holder with four string fields and no checks. Quantity and pack size stay as text,
 * so any arithmetic on them needs the caller to parse them first.
 */
package com.zentemex.user.sbaayurvedpronew;

/**
 * One row of the cart as the cart screens list it.
 */
public class Cartitems {
    /**
     * Every field is null until its setter runs.
     */
    private String id, title, packsize, quantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String gettitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPacksize() {
        return packsize;
    }

    public void setPacksize(String packsize) {
        this.packsize = packsize;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
