/*
 * Shows the service agreement and privacy consent text, with two tappable links built into the
 * sentence. Each link opens the agreement screen with its own title and type value, 1 for the
 * agreement and 11 for privacy. Confirm calls the optional agreeListener and then dismisses.
 * Cancel runs the base cancel handling and then the optional dismissListener. Both links and
 * listeners rely on the dialog's context being an Activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;

import span.ColorClickableSpan;

import widget.BaseDialog;

import screen.DpUtils;

public class ServiceAgreementDialog extends BaseDialog {
    /**
     * Read in setupContent before either span is built, because each ColorClickableSpan takes the
     * color when it is created.
     */
    private int linkColor;

    public ServiceAgreementDialog(@NonNull Context context) {
        super(context);
        setupContent();
        initDialog();
    }

    /**
     * Covers the whole given text with one clickable span. The separate title, not the shown text,
     * is what gets passed to the agreement screen.
     */
    private SpannableString createAgreementSpan(String text, final String title) {
        SpannableString span = new SpannableString(text);
        ColorClickableSpan agreementClick = new ColorClickableSpan(linkColor) {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementAcitivity.start((Activity) context, title, 1);
            }
        };
        // With exclusive bounds, text appended right before or after the link does not become part
        // of the link when the builder joins the pieces.
        span.setSpan(agreementClick, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private SpannableString createPrivacySpan(String text, final String title) {
        SpannableString span = new SpannableString(text);
        ColorClickableSpan privacyClick = new ColorClickableSpan(linkColor) {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementAcitivity.start((Activity) context, title, 11);
            }
        };
        span.setSpan(privacyClick, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public void setupContent() {
        super.setupContent();
        setTitleText("服务协议和隐私政策");
        confirmButton.setText("同意");
        cancelButton.setText("暂不使用");
        linkColor = getContext().getResources().getColor(R.color.main_color);
        TextView content = new TextView(context);
        content.setTextSize(16);
        content.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setPadding(
                DpUtils.dp2px(context, 15), DpUtils.dp2px(context, 15),
                DpUtils.dp2px(context, 15), DpUtils.dp2px(context, 15));

        String intro = "        请你务必审慎阅读，充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：为了向你提供内容分享等服务，我们需要收集你的设备信息等个人信息。" +
                "你可以在\"我的\"页面中查看、变更、删除、个人信息并管理你的授权。你可以阅读";
        SpannableStringBuilder s = new SpannableStringBuilder();
        // The pieces are appended in reading order: intro, agreement link, joining word, privacy
        // link and closing sentence. Appending SpannableStrings keeps their spans in the built
        // text.
        s.append(intro)
                .append(createAgreementSpan("《服务协议》", "服务协议"))
                .append("和").append(createPrivacySpan("《隐私政策》", "隐私政策"))
                .append("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。");
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick
        // handlers.
        content.setMovementMethod(LinkMovementMethod.getInstance());//必须设置
        content.setText(s);
        setBodyView(content);
    }

    @Override
    public void onCancel() {
        // dismissListener is called only from this path, after the base cancel handling, so the
        // dialog closing through confirm does not trigger it.
        super.onCancel();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onConfirm() {
        if (agreeListener != null) {
            agreeListener.onAgree();
        }
        dismiss();
    }

    public AgreeListener agreeListener;
    public DismissListener dismissListener;

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public interface AgreeListener {
        void onAgree();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
