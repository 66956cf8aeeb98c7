/*
 * Pairs a card id with a double reduce amount in a serializable bean; reduce defaults to 0.0 and
 * cardId to null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DishesCard implements Serializable {

    private String cardId;
    private double reduce;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public double getReduce() {
        return reduce;
    }

    public void setReduce(double reduce) {
        this.reduce = reduce;
    }
}
