/*
 * Fills a ShareDialog's fields from its arguments Bundle: inject reads the tag, title, desc, url
 * and image_uri strings into the matching fields and logs an error for each one that is missing,
 * since all are declared required.
 */
package com.tellenix.sharesdk;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareDialog substitute = (ShareDialog)target;
    // getArguments is used without a check, so the dialog must have arguments set before inject
    // runs.
    substitute.tag = substitute.getArguments().getString("tag");
    if (null == substitute.tag) {
      Log.e("ARouter::", "The field 'tag' is null, in class '" + ShareDialog.class.getName() + "!");
    }

    substitute.title = substitute.getArguments().getString("title");
    if (null == substitute.title) {
      Log.e("ARouter::", "The field 'title' is null, in class '" + ShareDialog.class.getName() + "!");
    }

    substitute.desc = substitute.getArguments().getString("desc");
    if (null == substitute.desc) {
      Log.e("ARouter::", "The field 'desc' is null, in class '" + ShareDialog.class.getName() + "!");
    }

    substitute.url = substitute.getArguments().getString("url");
    if (null == substitute.url) {
      Log.e("ARouter::", "The field 'url' is null, in class '" + ShareDialog.class.getName() + "!");
    }

    // The key image_uri differs from the field name imageUri and matches the name given in its
    // Autowired annotation.
    substitute.imageUri = substitute.getArguments().getString("image_uri");
    if (null == substitute.imageUri) {
      Log.e("ARouter::", "The field 'imageUri' is null, in class '" + ShareDialog.class.getName() + "!");
    }
  }
}
