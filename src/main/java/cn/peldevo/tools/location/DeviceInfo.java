/*
 * Gathers package, network, system-property, telephony and location data, mostly by calling
 * platform objects through ReflectHelper and DH.SyncMtd. The method and class names come from
 * Toolkit.decode at call time. Each query that reaches past the app's own package first consults
 * PrivacySwitch, PrivacyChecker, CSCenter or a permission check, and returns null or -1 when
 * refused. A single lazily created instance holds the Context, and caches a PackageManager and a
 * telephony service object after their first use.
 */
package cn.peldevo.tools.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.TextUtils;

import cn.peldevo.commons.CSCenter;
import cn.peldevo.commons.PrivacySwitch;
import cn.peldevo.commons.base.Toolkit;
import cn.peldevo.tools.FlyLog;
import cn.peldevo.tools.utils.DH;
import cn.peldevo.tools.utils.PrivacyChecker;
import cn.peldevo.tools.utils.ReflectHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通过反射获取设备、网络及包信息
 */
public class DeviceInfo {

    /**
     * Kept for the singleton's lifetime: only the Context passed on the call that creates the
     * instance is stored, and later callers' contexts are ignored.
     */
    private Context context;
    private ConcurrentHashMap<String, Object> objectCache;
    private ConcurrentHashMap<String, Integer> intCache;
    private ConcurrentHashMap<String, Long> longCache;
    /**
     * Filled on first use by getNetworkTypeSafe or getNetworkType2 and reused by both afterwards.
     */
    private Object telephonyService;
    private PackageManager packageManager;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile DeviceInfo instance;

    private DeviceInfo(Context context) {
        this.context = context;
        objectCache = new ConcurrentHashMap<String, Object>();
        intCache = new ConcurrentHashMap<String, Integer>();
        longCache = new ConcurrentHashMap<String, Long>();
        FlyLog.getInstance().d("[DH] def syi loaded");
    }

    /**
     * The unlocked null check skips the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }


    /**
     * 获取应用信息
     * 
     * @param packageName 包名
     * @param flags 标志
     * @return 应用信息
     */
    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        if (null == packageManager) {
            packageManager = context.getPackageManager();
        }
        // The app's own package is allowed without the switch; other packages need
        // allowPackageQuery. A refused query returns null instead of throwing
        // NameNotFoundException.
        if (TextUtils.equals(packageName, context.getPackageName()) || PrivacySwitch.allowPackageQuery()) {
            return packageManager.getApplicationInfo(packageName, flags);
        }
        return null;
    }

    /**
     * 获取包管理器的包信息
     * 
     * @param packageName 包名
     * @param flags 限制
     * @param directMode 强制获取
     * @return 包信息
     */
    public Object getPackageInfo(String packageName, int flags, boolean directMode) throws Throwable {
        if (null == packageManager) {
            packageManager = context.getPackageManager();
        }
        // directMode bypasses both the privacy gate and the OS-version branch, invoking the
        // decoded method on the PackageManager directly.
        if (directMode) {
            return DH.SyncMtd.invokeInstanceMethod(packageManager, Toolkit.decode("014'fkQgj3hm$ed]fi'eGfk)g.ffKfWfgel"), new Object[]{packageName, flags}, new Class[]{String.class, int.class});
        }
        // 非自身包名时，需开关允许才可获取包信息
        boolean isMe = packageName.equals(DH.SyncMtd.getPackageName());
        // isMe compares against DH.SyncMtd.getPackageName(); a null packageName already fails with
        // NullPointerException at that equals call.
        if (isMe || PrivacySwitch.allowPackageQuery()) {
            // Above version 25 and for a foreign package, PackageLister.transactRemote is tried
            // first and the reflected call is the fallback when it gives null. For example,
            // version 26 with another app's package takes this path, while version 25, or the
            // app's own package, goes straight to the else branch.
            if (DH.SyncMtd.getOSVersionIntForFly() > 25 && !isMe) {
                Object info = PackageLister.transactRemote(context, packageName, flags);
                if (info == null) {
                    info = DH.SyncMtd.invokeInstanceMethod(packageManager, Toolkit.decode("014,fk3gj3hmAed8fi=eBfkYgPffDfQfgel"), new Object[]{packageName, flags}, new Class[]{String.class, int.class});
                }
                return info;
            } else {
                return DH.SyncMtd.invokeInstanceMethod(packageManager, Toolkit.decode("014'fkBgjUhm>edHfi]eOfk6gWffHf[fgel"), new Object[]{packageName, flags}, new Class[]{String.class, int.class});
            }
        }
        // Reached when the package is foreign and allowPackageQuery refuses.
        return null;
    }

    public Enumeration<InetAddress> getInetAddresses(NetworkInterface nif) {
        // Calls the decoded method on the given interface through the no-throw helper and casts
        // the result to Enumeration without checking it.
        return (Enumeration<InetAddress>) ReflectHelper.invokeInstanceMethodNoThrow(nif, Toolkit.decode("016Ffk-gj>ffCfgj9geededekAgXgjgjCg(gj"), null);
    }

    public Object getSystemServiceValue(String property) {
        // Two gates apply: the global system-service switch and a per-property check in
        // PrivacyChecker. The property is then handed as the argument to the decoded method on the
        // decoded service, and null comes back when either gate refuses or the service is missing.
        if (PrivacySwitch.allowSystemService() && PrivacyChecker.getInstance().isAllowed(property)) {
            Object obj = DH.SyncMtd.getSystemServiceSafe(Toolkit.decode("008h5el=dej ejel0f"));
            if (obj != null) {
                return ReflectHelper.invokeInstanceMethodNoThrow(obj, Toolkit.decode("0205fk]gj@gf6e)gj%jDjd*f>elgh:fBgfel!dejWejelVf"), null, property);
            }
        }
        return null;
    }

    public String getSystemProperty(String key) {
        // Uses an empty string as the fallback value.
        return getSystemProperty(key, "");
    }

    public String getSystemProperty(String key, String defValue) {
        Object obj = ReflectHelper.invokeStaticMethodNoThrow(ReflectHelper.importClassNoThrow(Toolkit.decode("027efWedekelejedemelgjemfmfdgj]jgHeghmekel0kg+ekUjCej0gRgj"), null), Toolkit.decode("003)fkPgj"), defValue, key);
        // A non-null result is turned into text with String.valueOf, so non-String values come
        // back in string form; null yields defValue.
        if (null != obj) {
            return String.valueOf(obj);
        }
        return defValue;
    }

    public int getNetworkTypeSafe() {
        // Without the decoded permission this returns -1. With it, CSCenter's phone-state flag
        // chooses between a live reflected call and CSCenter's stored network type.
        if (ContextHelper.getInstance(context).getPermissionHelper().checkPermission(Toolkit.decode("035efKedekelejedem+kg?ekegejgjgjejel?f2emhkhjgegmeihmglhifhhjeifmgdgegdhj"))) {
            boolean isPhoneStateEnabled = CSCenter.getInstance().isPhoneStateDataEnable();
            if (isPhoneStateEnabled) {
                if (telephonyService == null) {
                    telephonyService = DH.SyncMtd.getSystemServiceSafe(Toolkit.decode("005kiMel>fg"));
                }
                // Passes Integer.valueOf(-1) to the helper along with the decoded method name,
                // then unboxes the result to int.
                return ((Integer) ReflectHelper.invokeInstanceMethodNoThrow(telephonyService, Toolkit.decode("014Cfk0gjKfh;gj]ghelekfigdfd7kg"), Integer.valueOf(-1))).intValue();
            } else {
                return CSCenter.getInstance().getNetworkType();
            }
        }
        return -1;
    }

    public int getNetworkType2() {
        // Stays -1 unless the OS version is at least 24 and the permission passes. For example,
        // version 23 returns -1 without consulting CSCenter. The permission check here uses
        // DH.SyncMtd rather than ContextHelper, and the reflected method name differs from
        // getNetworkTypeSafe.
        int networkType = -1;
        /* 是否为7.0以上 */
        if (DH.SyncMtd.getOSVersionIntForFly() >= 24) {
            /* 是否有权限 */
            if (DH.SyncMtd.checkPermission(Toolkit.decode("035efPedekelejedem>kg(ekegejgjgjejel=fSemhkhjgegmeihmglhifhhjeifmgdgegdhj"))) {
                /* 是否允收集网络类型数据 */
                boolean isPhoneStateEnabled = CSCenter.getInstance().isPhoneStateDataEnable();
                if (isPhoneStateEnabled) {
                    if (telephonyService == null) {
                        telephonyService = DH.SyncMtd.getSystemServiceSafe(Toolkit.decode("005ki6elRfg"));
                    }
                    networkType = ((Integer) ReflectHelper.invokeInstanceMethodNoThrow(telephonyService, Toolkit.decode("018 fk3gjOgm eje fh%gjEghelekfigdfd,kg"), Integer.valueOf(-1))).intValue();
                } else {
                    networkType = CSCenter.getInstance().getNetworkType();
                }
            }
        }
        return networkType;
    }

    public void reportLocation(String provider, long minTime, float minDistance, Object obj) {
        // Registers obj with the decoded service using provider, minTime, minDistance and
        // Toolkit's Looper, after passing allowLocation and a per-provider check. Nothing is
        // returned, and any Throwable is logged and swallowed.
        if (PrivacySwitch.allowLocation()) {
            // 系统服务相关
            try {
                if (PrivacyChecker.getInstance().isAllowed(provider)) {
                    // 系统服务相关
                    Object service = DH.SyncMtd.getSystemServiceSafe(Toolkit.decode("008hUelTdejXejelVf"));
                    // Loaded before the service null check, so an unknown class name goes straight
                    // to the catch block.
                    Class listenerClass = Class.forName(Toolkit.decode("033efGedekelejedem_hZel4dejOejelGfJemgfel9dej0ejel?fVgfejgj$jgfg,ek"));
                    if (service != null) {
                        // Explicit parameter types let the boxed minTime and minDistance match a
                        // long/float signature. obj must be an instance of listenerClass for the
                        // call to succeed.
                        ReflectHelper.invokeInstanceMethod(service, Toolkit.decode("022Yek2gVefeh.g0gj)jXgfel,dej[ejel=fQflHk9ed'ejgLgj"), new Object[]{provider, minTime, minDistance, obj, Toolkit.getInstance().getLooper()}, new Class[]{String.class, long.class, float.class, listenerClass, Looper.class});
                    }
                }
            } catch (Throwable e) {
                FlyLog.getInstance().w(e);
            }
        }
    }

    public Enumeration<NetworkInterface> getNetworkInterfaces() {
        try {
            // Any exception here, such as SocketException, is logged, and the method then returns
            // null.
            return NetworkInterface.getNetworkInterfaces();
        } catch (Throwable e) {
            FlyLog.getInstance().w(e);
        }
        return null;
    }

    public ResolveInfo resolveActivity(Intent intent, int defaultOnly) {
        // Unlike getApplicationInfo, there is no own-package exemption. It also takes the
        // PackageManager from the context on each call instead of using the cached field, and
        // defaultOnly is passed as the int flags argument.
        if (PrivacySwitch.allowPackageQuery()) {
            return (ResolveInfo) ReflectHelper.invokeInstanceMethod(context.getPackageManager()
                    , Toolkit.decode("015Bek:g)gjelWh$ee=g(ge+djXejeeejLjCfd")
                    , new Object[]{intent, defaultOnly}
                    , new Class[]{Intent.class, int.class}
                    , null);
        }
        return null;
    }

    public List<ResolveInfo> queryIntentActivities(Intent main, int defaultOnly) {
        // Gated by the same allowPackageQuery switch as resolveActivity, and returns null when
        // refused.
        if (PrivacySwitch.allowPackageQuery()) {
            return (List<ResolveInfo>) ReflectHelper.invokeInstanceMethod(context.getPackageManager()
                    , Toolkit.decode("019Eefeh1gHekfdff'fjgfjPfmIg-ekeeejVdg.gj")
                    , new Object[]{main, defaultOnly}
                    , new Class[]{Intent.class, int.class}
                    , null);
        }
        return null;
    }

    public ApplicationInfo getOwnApplicationInfo() {
        // Has no privacy gate, since it reads only the app's own ApplicationInfo from the context.
        return context.getApplicationInfo();
    }

}
