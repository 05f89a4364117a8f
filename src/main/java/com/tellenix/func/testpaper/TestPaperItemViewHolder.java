package com.tellenix.func.testpaper;

import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;

public class TestPaperItemViewHolder extends BaseViewHolder {
    public TestPaperItemViewHolder(View view) {
        super(view);
        // Binds any annotated view fields declared on this holder or its subclasses.
        ButterKnife.bind(this, view);
    }
}
