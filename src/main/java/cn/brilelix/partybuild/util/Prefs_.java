/*
 * Typed access to the SharedPreferences file named Prefs: each reader method wraps one key with
 * its default, an empty string or false, and edit returns an editor whose methods write the same
 * keys. Reader and editor refer to a value only by its key string, so the two sets of names must
 * stay matched.
 */
package cn.brilelix.partybuild.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * 应用的本地配置: 登录令牌, 记住的账号密码, 手势密码
 */
public final class Prefs_
    extends SharedPreferencesHelper
{

    public Prefs_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        super(context.getSharedPreferences("Prefs", 0));
    }

    /**
     * A new editor on each call; the values chained on it are written when apply() is called on
     * that editor.
     */
    public Prefs_.PrefsEditor_ edit() {
        return new Prefs_.PrefsEditor_(getSharedPreferences());
    }

    public StringPrefField token() {
        // With an empty default, a missing token and a token stored as an empty string read the
        // same.
        return stringField("token", "");
    }

    /**
     * 账号与密码, 以逗号分隔
     */
    public StringPrefField accountAndpassword() {
        return stringField("accountAndpassword", "");
    }

    /**
     * 手势密码: 账号加上节点序号
     */
    public StringPrefField lockPwd() {
        return stringField("lockPwd", "");
    }

    /**
     * 网页加载完成后保存的 cookies
     */
    public StringPrefField cookies() {
        return stringField("cookies", "");
    }

    public BooleanPrefField isRemPwd() {
        // Reads false until this flag is first written.
        return booleanField("isRemPwd", false);
    }

    public static final class PrefsEditor_
        extends EditorHelper<Prefs_.PrefsEditor_>
    {

        PrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> token() {
            return stringField("token");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> accountAndpassword() {
            return stringField("accountAndpassword");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> lockPwd() {
            return stringField("lockPwd");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> cookies() {
            return stringField("cookies");
        }

        public BooleanPrefEditorField<Prefs_.PrefsEditor_> isRemPwd() {
            return booleanField("isRemPwd");
        }
    }
}
