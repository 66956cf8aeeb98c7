/*
 * Holds one option of a vote: an id, name, seq, count, an isVoted int, images as an array and two
 * url strings, plus the option's VoteRecord and ItemStatistics arrays.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class VoteItem implements Serializable {

    /**
     * count is an int stored as set; nothing here recomputes it from itemRecords, so the two can
     * disagree.
     */
    private int count;
    private String id;
    private ImageContainer[] image;
    private int isVoted;
    /**
     * Both arrays are held by reference and start as null, so callers must check for null before
     * iterating.
     */
    private VoteRecord[] itemRecords;
    private ItemStatistics[] itemStatistics;
    private String largeImageUrl;
    private String name;
    /**
     * seq is a plain int with no uniqueness check across options, and ordering by it is left to
     * callers.
     */
    private int seq;
    private String smallImageUrl;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageContainer[] getImage() {
        return image;
    }

    public void setImage(ImageContainer[] image) {
        this.image = image;
    }

    public int getIsVoted() {
        return isVoted;
    }

    public void setIsVoted(int isVoted) {
        this.isVoted = isVoted;
    }

    public VoteRecord[] getItemRecords() {
        return itemRecords;
    }

    public void setItemRecords(VoteRecord[] itemRecords) {
        this.itemRecords = itemRecords;
    }

    public ItemStatistics[] getItemStatistics() {
        return itemStatistics;
    }

    public void setItemStatistics(ItemStatistics[] itemStatistics) {
        this.itemStatistics = itemStatistics;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
}
