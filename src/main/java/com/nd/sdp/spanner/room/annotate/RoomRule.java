/*
 * Class-level annotation kept at run time so reflection can read a database's configuration. It
 * carries the name, migration classes and a main-thread flag. fillAsset, fillFile and encrypt
 * default to empty strings, migrations to none and mainThread to false.
 */
package com.nd.sdp.spanner.room.annotate;

import com.nd.sdp.spanner.room.BaseMigration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RoomRule {
    /*
    * @return db名字
    * */
    String name();

    /*
    * @return 迁移类
    * */
    Class<? extends BaseMigration>[] migrations() default {};

    /*
    * @return 是否允许查询在主线程执行
    * */
    boolean mainThread() default false;

    String fillAsset() default "";

    String fillFile() default "";

    /*
    * @return 加解密
    * */
    String encrypt() default "";
}
