package com.altarex.yuvaraj.model;

/**
 * One genre that channels can be filtered by.
 */
public class GenreDataModel {
    private String genre;

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
