/*
 * Shows the user's invitation code, a QR code for the invitation link, and progress toward five
 * reward tiers, and lets the QR image be shared. onCreate first draws the code and QR from values
 * cached in SPUtils. initData then fetches fresh data, refreshes the screen and writes the new
 * code and link back to the cache for the next visit. setProgressData turns the invitation count
 * into a bar value from 0 to 100 and marks reached tiers through setDrawable, while a long press
 * on a tier opens that tier's coupon dialog.
 */
package com.belvotia.app.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;

import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.InvitationBean;
import com.belvotia.app.utils.BaseTools;
import com.belvotia.app.utils.LogUtil;
import com.belvotia.app.utils.QRCode;
import com.belvotia.app.utils.SPUtils;
import com.belvotia.app.utils.ServerApiUrl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import me.drakeet.materialdialog.BottomShareDialog;

public class RecommendActivity extends ToolBarActivity {
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.tv_invitation_number)
    TextView tvInvitationNumber;
    /**
     * Exactly five tier labels in order; setDrawable and initLongClickListener index them 0 to 4.
     */
    @BindViews({R.id.tv_prize1, R.id.tv_prize2, R.id.tv_prize3, R.id.tv_prize4, R.id.tv_prize5})
    List<TextView> tvPrizes;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.img_qr)
    ImageView img_qr;

    @BindView(R.id.fl_qr)
    FrameLayout fl_qr;


    /**
     * Latest QR image, replaced when initData receives a new link.
     */
    private Bitmap bitmap;
    /**
     * QR side length in pixels: 180dp converted for this screen.
     */
    private int mQrcodeSize;

    @Override
    public int getContentView() {
        return R.layout.activity_recommend;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("朋友推荐");

        // The right toolbar icon opens the share sheet.
        setRightLayout("", R.drawable.ic_video_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // Cached values from the last successful fetch; the empty defaults apply until initData
        // has succeeded once.
        String code = (String) SPUtils.get("InvitationCode", "");
        String url = (String) SPUtils.get("InvitationCodeUrl", "");
        initLongClickListener(tvPrizes.get(0), 0);
        initLongClickListener(tvPrizes.get(1), 1);
        initLongClickListener(tvPrizes.get(2), 2);
        initLongClickListener(tvPrizes.get(3), 3);
        initLongClickListener(tvPrizes.get(4), 4);
        tvInvitationCode.setText(code);
        mQrcodeSize = BaseTools.getInstance().
                dip2px(this, 180);

        bitmap = QRCode.createImage(url, mQrcodeSize,
                BaseTools.getInstance().readBitMap(this, R.drawable.icon_logo_qr));
        img_qr.setImageBitmap(bitmap);
        initData();
    }

    private void initData() {
        getApi().getInvitation(getDBHelper().getToken(), new BaseCallback<InvitationBean>() {
            @Override
            public void onSuccess(InvitationBean object) {

                tvInvitationCode.setText(object.myInvitationCode);
                // The download path from the server is appended to the base API address to form
                // the link encoded in the QR.
                String url = ServerApiUrl.getServerApiUrl()+object.downloadUrl;
                // Cached so that the next onCreate can show the code and QR before the request
                // completes.
                SPUtils.put("InvitationCode", object.myInvitationCode);
                SPUtils.put("InvitationCodeUrl", url);
                LogUtil.d("tag", url);
                bitmap = QRCode.createImage(url, mQrcodeSize,
                        BaseTools.getInstance().readBitMap(RecommendActivity.this, R.drawable.icon_logo_qr));
                img_qr.setImageBitmap(bitmap);
                setProgressData(object.invitationCount);
                tvInvitationNumber.setText(getString(R.string.invitation_num, object.invitationCount + ""));
            }

            // On error, the cached code and QR stay on screen.
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

            }
        });
    }

    /**
     * Maps the invitation count onto a piecewise bar value with checkpoints 3 to 20, 6 to 40, 9 to
     * 60, 20 to 80 and 50 to 100, using integer truncation. For example, 2 gives 2*20/3 = 13, 5
     * gives 200/6 = 33, 15 gives (15-10)*2+60 = 70, and 35 gives 15/1.5+80 = 90. A negative count
     * matches no band and keeps 0.
     */
    private void setProgressData(int invitationCount) {
        int count = 0;
        if (invitationCount >= 0 && invitationCount <= 3) {
            count = invitationCount * 20 / 3;
        }

        if (invitationCount > 3 && invitationCount <= 6) {
            count = invitationCount * 40 / 6;
        }

        if (invitationCount > 6 && invitationCount <= 9) {
            count = invitationCount * 60 / 9;
        }

        if (invitationCount > 9 && invitationCount <= 20) {
            count = (invitationCount - 10) * 2 + 60;
        }

        if (invitationCount > 20 && invitationCount < 50) {
            count = (int) ((invitationCount - 20) / 1.5 + 80);
        }

        if (invitationCount >= 50) {
            count = 100;
        }

        // Tier reached: 3-5 invitations is tier 0, 6-8 is tier 1, 9-19 is tier 2, 20-49 is tier 3,
        // and 50 or more is tier 4. Fewer than 3 passes -1, so no tier is marked.
        if (invitationCount >= 3 && invitationCount < 6) {
            setDrawable(0);
        } else if (invitationCount >= 6 && invitationCount < 9) {

            setDrawable(1);
        } else if (invitationCount >= 9 && invitationCount < 20) {
            setDrawable(2);
        } else if (invitationCount >= 20 && invitationCount < 50) {
            setDrawable(3);
        } else if (invitationCount >= 50) {
            setDrawable(4);
        } else {
            setDrawable(-1);
        }
        LogUtil.d("tag", "count   " + count);
        progressBar.setProgress(count);

    }


    /**
     * Each label up to and including position gets the claimed icon above its text, and the rest
     * get the unclaimed icon; -1 sets all to unclaimed. The WithIntrinsicBounds call sizes the
     * icons itself.
     */
    private void setDrawable(int position) {
        for (int x = 0; x < tvPrizes.size(); x++) {
            if (position >= 0) {
                tvPrizes.get(x).setCompoundDrawablesWithIntrinsicBounds
                        (null, x <= position ? getResources().getDrawable(R.drawable.icon_prize_has_been_claimed) :
                                getResources().getDrawable(R.drawable.icon_prize_to_be_claimed), null, null);
            } else {
                tvPrizes.get(x)
                        .setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_prize_to_be_claimed), null, null);
            }
        }
    }


    /**
     * A long press on a tier label builds a new coupon dialog each time, and position selects its
     * fixed contents. Tiers 0, 1 and 3 hide the second coupon row, while tiers 2 and 4 fill both
     * rows.
     */
    private void initLongClickListener(TextView textView, final int position) {
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppCompatDialog dialog = new AppCompatDialog(RecommendActivity.this, R.style.CustomDialog);
                dialog.setContentView(R.layout.dialog_coupon_layout);
                TextView tv_num_one = dialog.findViewById(R.id.tv_num_one);
                TextView tv_value_one = dialog.findViewById(R.id.tv_value_one);
                TextView tv_num_two = dialog.findViewById(R.id.tv_num_two);
                TextView tv_value_two = dialog.findViewById(R.id.tv_value_two);
                TextView tv_content_one = dialog.findViewById(R.id.tv_content_one);
                TextView tv_content_two = dialog.findViewById(R.id.tv_content_two);
                if (position == 0) {
                    dialog.findViewById(R.id.ll_coupons_two).setVisibility(View.GONE);
                    tv_num_one.setText("6");
                    tv_value_one.setText("x 1");
                    tv_content_one.setText(getString(R.string.volume_instructions, "30"));
                } else if (position == 1) {
                    dialog.findViewById(R.id.ll_coupons_two).setVisibility(View.GONE);
                    tv_num_one.setText("6");
                    tv_value_one.setText("x 2");
                    tv_content_one.setText(getString(R.string.volume_instructions, "30"));
                } else if (position == 2) {
                    tv_num_one.setText("12");
                    tv_value_one.setText("x 1");
                    tv_content_one.setText(getString(R.string.volume_instructions, "50"));
                    tv_num_two.setText("6");
                    tv_value_two.setText("x 1");
                    tv_content_two.setText(getString(R.string.volume_instructions, "30"));
                } else if (position == 3) {
                    dialog.findViewById(R.id.ll_coupons_two).setVisibility(View.GONE);
                    tv_num_one.setText("15");
                    tv_value_one.setText("x 4");
                    tv_content_one.setText(getString(R.string.volume_instructions, "60"));
                } else if (position == 4) {
                    tv_num_one.setText("25");
                    tv_value_one.setText("x 4");
                    tv_content_one.setText(getString(R.string.volume_instructions, "80"));
                    tv_num_two.setText("20");
                    tv_value_two.setText("x 5");
                    tv_content_two.setText(getString(R.string.volume_instructions, "80"));
                }
                dialog.show();
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
    }


    /**
     * Renders a view to a bitmap through the drawing cache after measuring it with unspecified
     * size. The bitmap is taken from the cache before the cache is destroyed and disabled again.
     */
    public Bitmap getViewToImage(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // 重新测量
        view.measure(w, h);
        // 设置绘制缓存并保存控件图像
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Each of the three sheet actions calls share with its own platform.
     */
    private void showShareDialog() {
        BottomShareDialog dialog = new BottomShareDialog(this);
        dialog.setOnItemClickListener(new BottomShareDialog.OnItemClickListener() {
            @Override
            public void shareWechat() {
                share(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void shareWechatCircle() {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void shareQQ() {
                share(SHARE_MEDIA.QQ);
            }
        });
        dialog.show();
    }

    private void share(SHARE_MEDIA type) {
        // Takes a fresh snapshot of the QR frame on every share, so the image matches what is
        // currently displayed.
        UMImage image = new UMImage(this, getViewToImage(fl_qr));
        new ShareAction(this)
                .setPlatform(type)
                .withMedia(image)
                .share();
    }
}
