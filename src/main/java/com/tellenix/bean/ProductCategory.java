/*
 * Models a subject category and its products as two row kinds for a multi-type list adapter. The
 * category reports TYPE_CATEGORY and each nested ProductBean reports TYPE_PRODUCT, so one flat
 * list can mix header rows and product rows.
 */
package com.tellenix.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellenix.ui.adapter.ProductCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目分类及其下的科目（product_list.json）
 */
public class ProductCategory extends God implements MultiItemEntity {
    private String categoryName;
    /**
     * Starts as an empty list, and getProducts hands back this same list, so callers add products
     * to it in place.
     */
    private List<ProductBean> products = new ArrayList<>();

    public ProductCategory(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    @Override
    public int getItemType() {
        return ProductCategoryAdapter.TYPE_CATEGORY;
    }

    /**
     * This nested ProductBean is a separate type from the top-level ProductBean in this package.
     */
    public static class ProductBean extends God implements MultiItemEntity {
        private String productType;
        private String sampleName;
        private boolean isHot;

        public String getProductType() {
            return productType;
        }

        public String getSampleName() {
            return sampleName;
        }

        public boolean isIsHot() {
            return isHot;
        }

        @Override
        public int getItemType() {
            return ProductCategoryAdapter.TYPE_PRODUCT;
        }
    }
}
