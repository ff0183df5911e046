/*
 * Shows an authentication prompt whose button opens UserAuthenticationActivity and then dismisses,
 * while the close view only dismisses; setButtonText can relabel that button after construction.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;

import app.view.StyledDialog;

public class AuthDialog extends StyledDialog{
    public Context context;
    public Button authButton;

    public AuthDialog(Context context){
        super(context, R.style.BaseDialog, R.layout.custom_dialog_aut_layout);
        this.context = context;
        // Touches outside the dialog are ignored, so it closes only through the two views wired in
        // initListeners.
        setCanceledOnTouchOutside(false);
        initListeners();
    }

    private void initListeners(){
        View close = this.findViewById(R.id.tv_close);
        authButton = findViewById(R.id.btn_go2aut);

        authButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Starts the activity from the context given to the constructor, then closes the
                // dialog.
                context.startActivity(new Intent(context, UserAuthenticationActivity.class));
                dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setButtonText(String text){
        // authButton is looked up during construction, so this check only matters if that lookup
        // found no view.
        if (authButton!=null){
            authButton.setText(text);
        }
    }
}
