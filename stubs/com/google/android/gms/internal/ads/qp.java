// Stand-in for a Google Mobile Ads internal marker annotation (qp), placed on ad classes.
package com.google.android.gms.internal.ads;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface qp {
}
