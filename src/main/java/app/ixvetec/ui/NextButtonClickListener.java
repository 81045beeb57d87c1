/*
 * Click handler whose mode picks one of two behaviours. Mode 0 advances a GreetingActivity to the
 * next greeting, wrapping from the last back to the first, and replays the from_center animation.
 * Any other mode toggles a ThirdActivity's sticker panel and always hides its border panel,
 * mirroring the back-button listener with the two panels swapped.
 */
package app.ixvetec.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.ixritro.photoeditor.mobilephotoframes.GreetingActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.ThirdActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class NextButtonClickListener implements View.OnClickListener {

    public final AppCompatActivity host;
    public final int mode;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
            case 0:
                GreetingActivity greetingActivity = (GreetingActivity) this.host;
                // With three greetings, index 0 becomes 1, 1 becomes 2, and 2, the last, returns
                // to 0. An index already past the end, such as 5, also resets to 0.
                int index = greetingActivity.currentIndex;
                // Wraps around to the first greeting
                greetingActivity.currentIndex = index < AppConfig.greetings.size() - 1
                        ? greetingActivity.currentIndex + 1 : 0;
                // The new index is stored before showGreeting is called, so the new position is
                // the one rendered.
                greetingActivity.showGreeting();
                Animation animation = AnimationUtils.loadAnimation(greetingActivity, R.anim.from_center);
                greetingActivity.findCachedViewById(R.id.greeting).startAnimation(animation);
                return;
            default:
                ThirdActivity thirdActivity = (ThirdActivity) this.host;
                LinearLayout stickerLayout = (LinearLayout) thirdActivity.findCachedViewById(R.id.sticker_layout);
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                } else {
                    stickerLayout.setVisibility(View.VISIBLE);
                }
                thirdActivity.findCachedViewById(R.id.border_Layout).setVisibility(View.GONE);
        }
    }

    public NextButtonClickListener(AppCompatActivity host, int i) {
        this.mode = i;
        this.host = host;
    }
}
