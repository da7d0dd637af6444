/*
 * Requests Android runtime permissions through RxPermissions and, when one is refused, shows a
 * QMUI dialog that can send the user to a settings screen. The havePermission overloads differ by
 * host (Fragment, FragmentActivity, AppCompatActivity) and by whether they read a per-permission
 * or a combined result. Each overload reports back through PermissonHelperListener with true or
 * false. goPermissinActivity picks the settings screen from the device brand: three brand families
 * get a vendor permission screen followed by the standard app-detail page from
 * getAppDetailSettingIntent. Every other brand gets that page directly.
 */
package com.syvovan.students.utils;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.syvovan.students.contract.PermissonHelperListener;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionSettingHelper {
    /**
     * 跳转到小米权限设置页面
     */
    public static void gotoMiuiPermission(Context context) {
        // Tries one vendor activity first; if starting it throws, for example because that
        // component is absent on the device, a second activity name is tried.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(localIntent);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                // This finally belongs to the inner try inside the catch, so the app-detail page
                // opens after the second attempt whether that attempt worked or not, but not when
                // the first attempt succeeded.
                context.startActivity(getAppDetailSettingIntent(context));
            }
        }
    }

    /**
     * 跳转到魅族权限设置页面
     */
    public static void gotoMeizuPermission(Context context) {
        try {

            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.syvovan.students");
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block starts the app-detail page in every case, whether the vendor
            // screen opened or threw.
            context.startActivity(getAppDetailSettingIntent(context));
        }

    }


    /**
     * 跳转到华为权限设置页面
     */
    public static void gotoHuaweiPermission(Context context) {
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the screen start from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // As in the method above, the app-detail page is started afterwards in every case.
            context.startActivity(getAppDetailSettingIntent(context));

        }

    }

    /**
     * 获取跳转到应用详情设置页面的Intent
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // The NEW_TASK flag lets callers pass any Context, not only an Activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the APPLICATION_DETAILS_SETTINGS action with a package URI; the
        // other branch serves API 8 and below with an explicit settings component. The two
        // conditions together cover every SDK value, so exactly one branch runs.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }


    /**
     * 申请权限
     *
     * @param fragment              对应页面的上下文
     * @param text                  拥有权限后使用的权限文字描述
     * @param permission            手机权限
     * @param permissonHelperListener 申请权限结果的回调函数
     */

    @TargetApi(Build.VERSION_CODES.M)
    public static void havePermission(Fragment fragment, String text, String permission, PermissonHelperListener permissonHelperListener) {

        // requestEach emits one Permission result per requested name, here a single one, so the
        // subscriber runs once per call. @TargetApi(M) only silences lint about API 23 calls; it
        // adds no runtime version check.
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions.requestEach(permission).subscribe(permission1 -> {
            if (permission1.granted) {
                // 用户已经同意该权限
                if (permissonHelperListener != null) {
                    permissonHelperListener.havePermisson(true);
                }
            } else {
                // fragment.getContext() returns null once the fragment is detached, so this
                // refusal path needs the fragment still attached when the result arrives.
                QMUIDialog.MessageDialogBuilder ifoDialog = new QMUIDialog.MessageDialogBuilder(fragment.getContext());
                // The text argument is placed between fixed prompt phrases, so pass a short
                // description of what the permission is needed for.
                ifoDialog.setMessage("您没有" + text + "授权该权限，请在设置中打开授权")
                        .addAction("确定", (dialog1, index) -> {
                            goPermissinActivity(fragment.getContext());
                        })
                        .addAction("取消", (dialog1, index) -> {
                            dialog1.dismiss();
                        });
                ifoDialog.show();
                // The listener gets false as soon as the dialog appears, before the user picks an
                // action, so it cannot tell whether settings were opened.
                if (permissonHelperListener != null) {
                    permissonHelperListener.havePermisson(false);
                }

            }
        });

    }


    /**
     * 申请权限
     *
     * @param fragment              对应页面的上下文
     * @param text                  拥有权限后使用的权限文字描述
     * @param permission            手机权限
     * @param permissonHelperListener 申请权限结果的回调函数
     */

    @TargetApi(Build.VERSION_CODES.M)
    public static void havePermission(FragmentActivity fragment, String text, String permission, PermissonHelperListener permissonHelperListener) {
        // Same flow as the Fragment version, but the FragmentActivity itself serves as the Context
        // for the dialog and the settings jump.
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions.requestEach(permission).subscribe(permission1 -> {
            if (permission1.granted) {
                // 用户已经同意该权限
                if (permissonHelperListener != null) {
                    permissonHelperListener.havePermisson(true);
                }
            } else {
                QMUIDialog.MessageDialogBuilder ifoDialog = new QMUIDialog.MessageDialogBuilder(fragment);
                ifoDialog.setMessage("您没有" + text + "授权该权限，请在设置中打开授权")
                        .addAction("确定", (dialog1, index) -> {
                            goPermissinActivity(fragment);
                        })
                        .addAction("取消", (dialog1, index) -> {
                            dialog1.dismiss();
                        });
                ifoDialog.show();
                if (permissonHelperListener != null) {
                    permissonHelperListener.havePermisson(false);
                }

            }
        });

    }


    /**
     * 申请权限
     *
     * @param fragment              对应页面的上下文
     * @param text                  拥有权限后使用的权限文字描述
     * @param permission            手机权限
     * @param permissonHelperListener 申请权限结果的回调函数
     */

    @TargetApi(Build.VERSION_CODES.M)
    public static void havePermission(Fragment fragment, String text, PermissonHelperListener permissonHelperListener, String... permission) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        // requestEachCombined merges all the given permissions into one Permission result that
        // counts as granted only when every one is granted, so the listener is called once with
        // the combined outcome.
        rxPermissions.requestEachCombined(permission).subscribe(permission1 -> {
            // For example, with camera granted and storage refused, the combined result is not
            // granted, so the dialog shows once and the listener gets false.
            if (permission1.granted) {
                // 用户已经同意该权限
                if (permissonHelperListener != null) {
                    permissonHelperListener.havePermisson(true);
                }
            } else {
                QMUIDialog.MessageDialogBuilder ifoDialog = new QMUIDialog.MessageDialogBuilder(fragment.getContext());
                ifoDialog.setMessage("您没有" + text + "授权该权限，请在设置中打开授权")
                        .addAction("确定", (dialog1, index) -> {
                            goPermissinActivity(fragment.getContext());
                        })
                        .addAction("取消", (dialog1, index) -> {
                            dialog1.dismiss();
                        });
                ifoDialog.show();
                if (permissonHelperListener != null) {
                    permissonHelperListener.havePermisson(false);
                }

            }
        });
    }


    /**
     * 申请权限
     *
     * @param activity              对应页面的上下文
     * @param text                  拥有权限后使用的权限文字描述
     * @param permission            手机权限
     * @param permissonHelperListener 申请权限结果的回调函数
     */

    @TargetApi(Build.VERSION_CODES.M)
    public static void havePermission(AppCompatActivity activity, String text, PermissonHelperListener permissonHelperListener, String... permission) {
        // Same combined flow, with the activity as both host and dialog Context.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEachCombined(permission).subscribe(permission1 -> {
            if (permission1.granted) {
                // 用户已经同意该权限
                if (permissonHelperListener != null) {
                    permissonHelperListener.havePermisson(true);
                }
            } else {
                QMUIDialog.MessageDialogBuilder ifoDialog = new QMUIDialog.MessageDialogBuilder(activity);
                ifoDialog.setMessage("您没有" + text + "授权该权限，请在设置中打开授权")
                        .addAction("确定", (dialog1, index) -> {
                            goPermissinActivity(activity);
                        })
                        .addAction("取消", (dialog1, index) -> {
                            dialog1.dismiss();
                        });
                ifoDialog.show();
                if (permissonHelperListener != null) {
                    permissonHelperListener.havePermisson(false);
                }

            }
        });
    }

    /**
     * 申请权限
     *
     * @param activity              对应页面的上下文
     * @param text                  拥有权限后使用的权限文字描述
     * @param permission            手机权限
     * @param permissonHelperListener 申请权限结果的回调函数
     */

    @TargetApi(Build.VERSION_CODES.M)
    public static void havePermission(AppCompatActivity activity, String text, String permission, PermissonHelperListener permissonHelperListener) {

        RxPermissions rxPermissions = new RxPermissions(activity);
        // request emits a single Boolean rather than a Permission object, so the check reads that
        // value directly.
        rxPermissions.request(permission).subscribe(granted -> {
            if (granted) {
                // 用户已经同意该权限
                if (permissonHelperListener != null) {
                    permissonHelperListener.havePermisson(true);
                }
            } else {
                QMUIDialog.MessageDialogBuilder ifoDialog = new QMUIDialog.MessageDialogBuilder(activity);
                ifoDialog.setMessage("您没有" + text + "授权该权限，请在设置中打开授权")
                        .addAction("确定", (dialog1, index) -> {
                            goPermissinActivity(activity);
                        })
                        .addAction("取消", (dialog1, index) -> {
                            dialog1.dismiss();
                        });
                ifoDialog.show();
                if (permissonHelperListener != null) {
                    permissonHelperListener.havePermisson(false);
                }

            }
        });
    }

    /**
     * 调转启动相应权限页面
     */
    public static void goPermissinActivity(Context context) {

        // Build.BRAND is lowercased before each comparison, so matching ignores case; two names
        // lead to the first vendor helper and two to the third.
        String brand = Build.BRAND;
        if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            gotoMiuiPermission(context);//小米
        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
            gotoMeizuPermission(context);
        } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) { //honor为华为子品牌
            gotoHuaweiPermission(context);
        } else {
            // Any brand not listed skips vendor screens and opens the standard app-detail page.
            context.startActivity(getAppDetailSettingIntent(context));
        }

    }
}
