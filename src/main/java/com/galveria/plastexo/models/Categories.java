/*
 * Serializable so it can travel as an intent extra, which is how CategoriesActivity receives it;
 * both fields stay null until their setters are called.
 */
package com.galveria.plastexo.models;

import java.io.Serializable;

/**
 * One category: its name and the URL of its image.
 */
public class Categories implements Serializable {
    private String categoryName;
    private String categoryImage;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
