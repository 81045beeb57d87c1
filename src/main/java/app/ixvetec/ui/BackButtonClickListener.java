/*
 * Click handler whose mode picks one of two behaviours. Mode 0 steps a GreetingActivity back one
 * greeting, wrapping from the first to the last, and replays the from_center animation. Any other
 * mode toggles a ThirdActivity's border panel and always hides its sticker panel, so at most one
 * of the two panels is showing after the click.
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

public final class BackButtonClickListener implements View.OnClickListener {

    public final AppCompatActivity host;
    public final int mode;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
            case 0:
                GreetingActivity greetingActivity = (GreetingActivity) this.host;
                int index = greetingActivity.currentIndex;
                // Wraps around to the last greeting
                if (index <= 0) {
                    index = AppConfig.greetings.size();
                }
                // With three greetings, index 2 becomes 1. Index 0 is first raised to 3 and then
                // decremented to 2, the last greeting.
                index--;
                greetingActivity.currentIndex = index;
                greetingActivity.showGreeting();
                Animation animation = AnimationUtils.loadAnimation(greetingActivity, R.anim.from_center);
                greetingActivity.findCachedViewById(R.id.greeting).startAnimation(animation);
                return;
            default:
                ThirdActivity thirdActivity = (ThirdActivity) this.host;
                LinearLayout borderLayout = (LinearLayout) thirdActivity.findCachedViewById(R.id.border_Layout);
                // Any state other than VISIBLE, whether GONE or INVISIBLE, counts as hidden and is
                // made visible.
                if (borderLayout.getVisibility() == View.VISIBLE) {
                    borderLayout.setVisibility(View.GONE);
                } else {
                    borderLayout.setVisibility(View.VISIBLE);
                }
                thirdActivity.findCachedViewById(R.id.sticker_layout).setVisibility(View.GONE);
        }
    }

    public BackButtonClickListener(AppCompatActivity host, int i) {
        this.mode = i;
        this.host = host;
    }
}
