/*
 * Bottom dialog shown after identity verification succeeds, with a use-bike button and an
 * invite-friends entry. Each one reports its click to an AuthSuccessListener supplied by the
 * caller.
 */
package cn.talroro.jmbike.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.talroro.jmbike.R;

public class AuthSuccessDialog extends BaseBottomDialog {

    private AuthSuccessListener dialogListener;

    public AuthSuccessDialog(Activity context, AuthSuccessListener authSuccessListener) {
        super(context);
        this.dialogListener = authSuccessListener;
    }

    @Override
    View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.auth_success_callback_page, null);
        // The use-bike button routes through this object's own onClick. The invite entry has a
        // separate listener.
        view.findViewById(R.id.btn_auth_success_use_bike).setOnClickListener(this);
        view.findViewById(R.id.invite_friends_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onUseInviteClick(v);
            }
        });
        return view;
    }

    /**
     * Only the use-bike button is wired to this handler. The listener must not be null.
     */
    @Override
    public void onClick(View v) {
        dialogListener.onUseBikeClick(v);
    }

    public interface AuthSuccessListener {
        void onUseBikeClick(View view);

        void onUseInviteClick(View view);
    }

}
