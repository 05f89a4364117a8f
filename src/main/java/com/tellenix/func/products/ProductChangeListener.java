/*
 * Callback the host activity implements to receive a chosen product's type and sample name.
 */
package com.tellenix.func.products;

interface ProductChangeListener {
    void changeProduct(String productType,String sampleName);
}
