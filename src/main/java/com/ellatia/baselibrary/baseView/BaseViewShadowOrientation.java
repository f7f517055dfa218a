/*
 * Source-only annotation with no members, so it restricts nothing at compile time.
 */
package com.ellatia.baselibrary.baseView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseViewShadowOrientation {
  @Retention(RetentionPolicy.SOURCE)
  public @interface orientation {

  }
}
