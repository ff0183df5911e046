package n3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * NPS 问卷 SDK 入口（真名未知，保留调用处的混淆名 n3.d_2.a）的替身：没有网络，
 * 问卷内容取自设置 SharedPreferences "nps" 中以问卷 id 为键的文本，未设置时下载回报 Fail。
 */
public class d_2 {
    public static final d_2 a = new d_2();

    private static String survey(Context context, String npsId) {
        SharedPreferences sp = context.getSharedPreferences("nps", Context.MODE_PRIVATE);
        return sp.getString(npsId, null);
    }

    /** 下载问卷 */
    public void b(String npsId, Context context, Function2<c_2, String, Unit> callback) {
        String text = survey(context, npsId);
        if (text == null) {
            callback.invoke(c_2.Fail, "no survey set for " + npsId);
        } else {
            callback.invoke(c_2.Success, text);
        }
    }

    /** 显示问卷，关闭时回报关闭方式 */
    public void c(String npsId, String userId, String userName, FragmentManager fragmentManager, Context context,
                  Function2<Boolean, String, Unit> onShow, final Function1<b, Unit> onClose) {
        String text = survey(context, npsId);
        if (text == null) {
            onShow.invoke(false, "no survey set for " + npsId);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onClose.invoke(b.Close);
                    }
                })
                .show();
        onShow.invoke(true, npsId);
    }
}
