/*
 * A consent dialog that cannot be dismissed by back or by an outside touch. Its message is built
 * from six text pieces, two of which are clickable links. Each link opens DisclaimerActivity, and
 * the two differ only in the EXTRA_TYPE value they pass. The cancel button ends the whole process.
 * The confirm button stores a true flag under the key "PrivacyDialog", notifies the optional
 * listener, and then closes the dialog.
 */
package com.pelvino.driverecorder.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ui.activity.DisclaimerActivity;
import com.pelvino.driverecorder.utils.PreferencesUtils;

public class PrivacyDialog extends AlertDialog {
    /**
     * Optional. If it is null, confirming still stores the flag and dismisses.
     */
    private OnPositiveListener mOnPositiveListener;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // With both calls, only the two buttons can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView protocolTv = findViewById(R.id.protocol_tv);
        // The message is assembled from separate SpannableStrings so that each link span covers
        // exactly its own piece. The pieces are appended below in a fixed order.
        SpannableString spannableString = new SpannableString("我们非常重视您的个人信息和隐私保护，为了更好的保障您的个人权益，在您使用我们的产品前，请您认真阅读");
        SpannableString userProtocol = new SpannableString("《用户协议》");

        // The span runs from 0 to the piece's full length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // appended next to the piece from joining the link.
        userProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), DisclaimerActivity.class);
                // The first link passes 2, and the second passes 1 at the matching point below.
                intent.putExtra("EXTRA_TYPE", 2);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in blue with no underline, overriding the default link style.
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        },0,userProtocol.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString and = new SpannableString("和");
        SpannableString privacy = new SpannableString("《隐私政策》");
        privacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), DisclaimerActivity.class);
                intent.putExtra("EXTRA_TYPE", 1);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        },0,privacy.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString content = new SpannableString("的全部内容。点按“同意”，即表示您同意并接受全部条款。");

        SpannableString warn = new SpannableString("\n\n若选择不同意，将无法使用我们的产品和服务，并会退出应用。");
        // append adds to any text protocol_tv already has from its layout, and it keeps each
        // piece's spans.
        protocolTv.append(spannableString);
        protocolTv.append(userProtocol);
        protocolTv.append(and);
        protocolTv.append(privacy);
        protocolTv.append(content);
        protocolTv.append(warn);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpans.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the process at once. The flag is not written and the listener is not
                // called.
                System.exit(0);
            }
        });

        findViewById(R.id.action_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before the listener runs, so the listener already sees the
                // stored true value.
                PreferencesUtils.putBoolean(getContext(), "PrivacyDialog", true);
                if (mOnPositiveListener!=null){
                    mOnPositiveListener.onPositiveListener();
                }
                dismiss();
            }
        });
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public PrivacyDialog setOnPositiveListener(OnPositiveListener onPositiveListener) {
        mOnPositiveListener = onPositiveListener;
        return this;
    }

    public interface OnPositiveListener{
        void onPositiveListener();
    }
}
