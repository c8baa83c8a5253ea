// Stand-in for android.support.annotation.DrawableRes (Android support annotations): marks that the int is a drawable resource id.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DrawableRes {
}
