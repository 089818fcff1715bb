package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Gives the JSON name of the annotated member.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonName {

    /**
     * The name in JSON.
     */
    String value();

    /**
     * Alternate names in JSON.
     */
    String[] alternate() default {};

}
