/*
 * Click handler whose mode picks one of two behaviours. Mode 0 draws the GreetingActivity's
 * greeting view into a bitmap and writes it as a JPEG to temp.jpg in the cache directory. It then
 * sends the image with a store link to one fixed app package and records the share through
 * ShareUploadTask, and any exception on that path goes to ErrorLogTask. Any other mode rotates the
 * ThirdActivity's sticker view and hides its border and sticker panels.
 */
package app.ixvetec.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixritro.photoeditor.mobilephotoframes.GreetingActivity;
import com.ixritro.photoeditor.mobilephotoframes.R;
import com.ixritro.photoeditor.mobilephotoframes.ThirdActivity;
import com.ixritro.stickerview.StickerView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class ShareClickListener implements View.OnClickListener {

    public final AppCompatActivity host;
    public final int mode;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
            case 0:
                GreetingActivity greetingActivity = (GreetingActivity) this.host;
                // The bitmap takes the view's current laid-out size. Before layout the width or
                // height is 0, createBitmap throws, and the catch reports the error.
                try {
                    // Renders the greeting into a cached JPEG and shares it via WhatsApp
                    Bitmap bitmap = Bitmap.createBitmap(
                            greetingActivity.findCachedViewById(R.id.greeting).getWidth(),
                            greetingActivity.findCachedViewById(R.id.greeting).getHeight(),
                            Bitmap.Config.ARGB_8888);
                    greetingActivity.findCachedViewById(R.id.greeting).draw(new Canvas(bitmap));
                    File file = new File(greetingActivity.getCacheDir().getAbsolutePath() + "/temp.jpg");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // try-with-resources closes the stream even when compress or flush fails;
                    // quality 75 trades detail for a smaller file.
                    try (FileOutputStream stream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                        stream.flush();
                    }
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setPackage("com.whatsapp");
                    // The stream extra is whatever getShareUri returns, so the image just written
                    // reaches the receiver only if that URI points at the same temp.jpg.
                    intent.putExtra("android.intent.extra.STREAM", greetingActivity.getShareUri());
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.TEXT",
                            "For more... \n https://play.google.com/store/apps/details?id=" + greetingActivity.getPackageName());
                    // Without this read grant the receiving app cannot open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // If that package is not installed, startActivity throws
                    // ActivityNotFoundException, the catch handles it, and the share is not
                    // recorded.
                    greetingActivity.startActivity(intent);
                    new ShareUploadTask().execute(new String[]{"WhatsApp", greetingActivity.category});
                } catch (Exception e) {
                    new ErrorLogTask().execute(new String[]{"GreetingActiivty-whatsappbtnClick", e.getLocalizedMessage()});
                }
                return;
            default:
                ThirdActivity thirdActivity = (ThirdActivity) this.host;
                ((StickerView) thirdActivity.findCachedViewById(R.id.stickerview)).rotate();
                thirdActivity.findCachedViewById(R.id.border_Layout).setVisibility(View.GONE);
                thirdActivity.findCachedViewById(R.id.sticker_layout).setVisibility(View.GONE);
        }
    }

    public ShareClickListener(AppCompatActivity host, int i) {
        this.mode = i;
        this.host = host;
    }
}
