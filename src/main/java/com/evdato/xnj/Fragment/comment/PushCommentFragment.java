/*
 * Lets a customer rate an order: two shop-level star bars, plus text, stars and cropped pictures
 * for each item through a list adapter. onViewCreated wires the bars, builds the list and loads
 * the order's items, giving each a fresh sub-comment with one empty picture slot. Picking a
 * picture runs a gallery pick, then a copy to a file, then a crop screen, and the cropped path is
 * written into the slot the adapter reported. Submitting checks every rating and text, then posts
 * one multipart request per item not yet accepted, and finishes the activity once the accepted
 * count equals the item count.
 */
package com.evdato.xnj.Fragment.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdato.xnj.Adapter.ADPictureAdapter;
import com.evdato.xnj.Adapter.PushCommentAdapter;
import com.evdato.xnj.Bean.AdPictureBean;
import com.evdato.xnj.Bean.PushCommentBean;
import com.evdato.xnj.Bean.PushSubCommentBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 客户端对订单进行评价
 */
public class PushCommentFragment extends BaseFragment {
  @BindView(R.id.tv_head_title) TextView tvHeadTitle;
  @BindView(R.id.rv_push_comment) RecyclerView mPushCommentList;
  @BindView(R.id.img_shop_logo) ImageView mShopLogoImg;
  @BindView(R.id.rb_logistics_service) MaterialRatingBar mLogisticsServiceRating;
  @BindView(R.id.tv_logistics_service) TextView mLogisticsServiceTitle;
  @BindView(R.id.rb_service_attitude) MaterialRatingBar mServiceAttitudeRating;
  @BindView(R.id.tv_service_attitude) TextView mServiceAttitudeText;
  /**
   * The same list object is handed to the adapter in initList; submit validates and posts from it.
   */
  private List<PushCommentBean.PushComment> pushCommentBeanList = new ArrayList<>();
  // Items whose comment the server has taken; a new submit after a failure sends only the others.
  private List<PushCommentBean.PushComment> postedCommentList = new ArrayList<>();
  private PushCommentAdapter pushCommentAdapter;
  /**
   * Picture slots of the item being edited; each pick replaces it with the adapter's list, so the
   * single empty entry added in initList is used only until then.
   */
  private List<AdPictureBean> adPictureBeanList = new ArrayList<>();
  /**
   * Written by the pick callback and used by notifyList both as the index into adPictureBeanList
   * and as the position to refresh, so -1 means no pick has happened yet.
   */
  private int listSelectIndex = -1;//列表项position
  private ADPictureAdapter adPictureAdapter;
  /**
   * Inflated once and reused, so a later onCreateView returns the same view tree.
   */
  private View mView;
  private String orderId = "";
  /**
   * Argument key for the order id read in onCreate.
   */
  public static final String ORDER_ID = "order_id";
  //星级
  private String logisticsStarNum = "0";
  /**
   * Kept as strings because they are sent as form fields; "0" means unrated and blocks submit.
   */
  private String serviceAttitudeStarNum = "0";

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no argument bundle at all the id stays empty and the page stays open; only a bundle
    // whose id is empty finishes it.
    if (getArguments() != null) {
      orderId = getArguments().getString(ORDER_ID);
      if (TextUtils.isEmpty(orderId)) {
        FragmentFinishUtil.finishFragment(getActivity());
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (mView == null) {
      mView = inflater.inflate(R.layout.fragment_push_comment, container, false);
    }
    return mView;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    tvHeadTitle.setText("评价");

    // The rating is cut to an int, so 3.5 becomes 3; a value outside 0..5 matches no case and
    // leaves both the label and the stored stars unchanged.
    mLogisticsServiceRating.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
      @Override public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        int index = (int) rating;
        switch (index) {
          case 0:
            mLogisticsServiceTitle.setText("");
            logisticsStarNum = "0";
            break;
          case 1:
            mLogisticsServiceTitle.setText("差");
            logisticsStarNum = "1";
            break;
          case 2:
            mLogisticsServiceTitle.setText("差");
            logisticsStarNum = "2";
            break;
          case 3:
            mLogisticsServiceTitle.setText("一般");
            logisticsStarNum = "3";
            break;
          case 4:
            mLogisticsServiceTitle.setText("很好");
            logisticsStarNum = "4";
            break;
          case 5:
            mLogisticsServiceTitle.setText("非常好");
            logisticsStarNum = "5";
            break;
        }
      }
    });

    // Same mapping as the logistics bar, stored in serviceAttitudeStarNum instead.
    mServiceAttitudeRating.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
      @Override public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        int index = (int) rating;
        switch (index) {
          case 0:
            mServiceAttitudeText.setText("");
            serviceAttitudeStarNum = "0";
            break;
          case 1:
            mServiceAttitudeText.setText("差");
            serviceAttitudeStarNum = "1";
            break;
          case 2:
            mServiceAttitudeText.setText("差");
            serviceAttitudeStarNum = "2";
            break;
          case 3:
            mServiceAttitudeText.setText("一般");
            serviceAttitudeStarNum = "3";
            break;
          case 4:
            mServiceAttitudeText.setText("很好");
            serviceAttitudeStarNum = "4";
            break;
          case 5:
            mServiceAttitudeText.setText("非常好");
            serviceAttitudeStarNum = "5";
            break;
        }
      }
    });

    // The adapter must exist before requestShowComment, whose success callback refreshes it.
    initList();


    requestShowComment();
  }

  //商品评价
  private void requestShowComment() {
    RetrofitUtils.getApiUrl()
        .postCommentShow(orderId)
        .compose(RxHelper.observableIO2Main(this))
        .subscribe(new MyObserver<PushCommentBean>(getActivity(), true) {
          @Override public void onSuccess(String message, PushCommentBean pushCommentBean) {
            // Each item gets a new sub-comment seeded with its goods id, size and price, type "0"
            // and star "0"; the star must be changed before submit passes validation.
            for (PushCommentBean.PushComment pushComment : pushCommentBean.getContent()) {
              PushSubCommentBean.SubComment subCommentBean = new PushSubCommentBean.SubComment();
              subCommentBean.setGoods_id(String.valueOf(pushComment.getGoods_id()));
              subCommentBean.setGoods_size_id(pushComment.getGoods_size_id());
              subCommentBean.setPrice(pushComment.getPrice());
              subCommentBean.setType("0");
              subCommentBean.setStar("0");

              // One entry with an empty path serves as the first picture slot; empty paths are
              // skipped when files are uploaded.
              List<AdPictureBean> files = new ArrayList<>();
              files.add(new AdPictureBean(""));
              subCommentBean.setFile(files);

              pushComment.setSubCommentBean(subCommentBean);
            }
            pushCommentAdapter.refreshList(pushCommentBean.getContent());
          }

          @Override public void onFailure(Throwable e, String errorMsg) {
            ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
          }
        });
  }

  private void initList() {
    mPushCommentList.setLayoutManager(new LinearLayoutManager(getActivity()));

    // Seed slot, replaced as soon as the adapter reports a pick.
    adPictureBeanList.add(new AdPictureBean(""));

    pushCommentAdapter = new PushCommentAdapter(getActivity(), pushCommentBeanList);

    // The adapter reports the tapped slot, that item's picture list and its picture adapter; they
    // are stored so notifyList can update them after the crop returns.
    pushCommentAdapter.setListener(
        new PushCommentAdapter.choosePictureListener() {
          @Override public void choosePicture(int index, List<AdPictureBean> imgs,
              ADPictureAdapter pictureAdapter) {
            adPictureBeanList = imgs;
            listSelectIndex = index;
            adPictureAdapter = pictureAdapter;
            choseHeadImageFromGallery();
          }
        });

    mPushCommentList.setAdapter(pushCommentAdapter);
  }

  private void choseHeadImageFromGallery() {
    Intent intentFromGallery = new Intent();
    intentFromGallery.setType("image/*"); // 设置文件类型
    intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
    // Request code 160 is matched in onActivityResult to route the result to handleGalleryResult.
    startActivityForResult(intentFromGallery, 160);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed picks and crops return here without touching any slot.
    if (resultCode != Activity.RESULT_OK) return;
    switch (requestCode) {
      case 160:
        handleGalleryResult(data);
        break;
      case UCrop.REQUEST_CROP:
        // A crop result that carries no intent is ignored.
        if (data != null) {
          notifyList(data);
        }
        break;
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  private void notifyList(Intent intent) {
    final Uri resultUri = UCrop.getOutput(intent);
    String path = ImageUtils.getPath(getActivity(), resultUri);
    // The chosen slot gets the cropped file path; for example, filling slot 0 of a one-entry list
    // leaves a size of 1, which is under 9, so addPosition is called before the slot is refreshed.
    adPictureBeanList.get(listSelectIndex).setFilePath(path);
    if (adPictureBeanList.size() < 9) {
      adPictureAdapter.addPosition();
    }
    adPictureAdapter.notifyItemChanged(listSelectIndex);
  }

  private void handleGalleryResult(Intent data) {
    File outputFile = null;
    try {
      // Decodes the picked image to a bitmap and writes it to share.jpeg through ImageUtils, so
      // the crop step works from a file; an IOException leaves outputFile null and skips the crop.
      ParcelFileDescriptor parcelFileDescriptor =
          getActivity().getContentResolver().openFileDescriptor(data.getData(), "r");
      FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
      Bitmap photo = BitmapFactory.decodeFileDescriptor(fileDescriptor);
      parcelFileDescriptor.close();
      outputFile = ImageUtils.saveIdBitmap(photo, "share.jpeg");
    } catch (IOException e) {
      e.printStackTrace();
      ToastUtils.showCenterSingleLongToast(getActivity(), "图片读取失败");
    }
    if (null != outputFile) {
      Uri imageUri;
      // From Android N a FileProvider content URI replaces the file URI; the authority string has
      // to match the provider declared for the app.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        imageUri = FileProvider.getUriForFile(getActivity(), "xnj.translator", outputFile);
      } else {
        imageUri = Uri.fromFile(outputFile);
      }

      // 以下是裁剪代码
      cropRawPhoto(imageUri);
    }
  }

  public void cropRawPhoto(Uri rawPhotoFile) {
    // Crop output goes to a file named by the current time in an xnj folder on external storage,
    // at most 800 by 800 pixels, and comes back under UCrop.REQUEST_CROP.
    String storagePath = Environment.getExternalStorageDirectory() + "/xnj/";
    File storageDirectory = new File(storagePath);
    if (!storageDirectory.exists()) {
      storageDirectory.mkdirs();
    }
    UCrop.of(rawPhotoFile, Uri.fromFile(new File(storageDirectory, System.currentTimeMillis() + ".jpeg")))
        .withMaxResultSize(800, 800)
        .start(getContext(), this);
  }

  @OnClick({ R.id.img_back, R.id.bt_release_comment }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        FragmentFinishUtil.finishFragment(getActivity());
        break;
      case R.id.bt_release_comment:
        // Both shop ratings must be set before any item is checked.
        if (serviceAttitudeStarNum.equals("0") || logisticsStarNum.equals("0")) {
          ToastUtils.showCenterSingleLongToast(getActivity(), "请给店铺打下评价吧");
          return;
        }
        int listSize = pushCommentBeanList.size();
        // Counts the items that passed both checks. The call below happens only when every item
        // passed them.
        int[] publishNum = { 0 };
        // Stops at the first item with empty text or zero stars and shows the message for that
        // case.
        for (PushCommentBean.PushComment pushComment : pushCommentBeanList) {
          PushSubCommentBean.SubComment subCommentBean = pushComment.getSubCommentBean();

          if (TextUtils.isEmpty(subCommentBean.getContent())) {
            ToastUtils.showCenterSingleLongToast(getActivity(), "请给商品写下评价内容吧");
            return;
          }

          if (subCommentBean.getStar().equals("0")) {
            ToastUtils.showCenterSingleLongToast(getActivity(), "请给商品打下评价吧");
            return;
          }

          publishNum[0]++;
        }

        // With an empty item list the count 0 equals the size 0, so pushComment runs and sends
        // nothing.
        if (publishNum[0] == listSize) {
          pushComment();
        }

        break;
    }
  }

  /**
   * 逐个商品提交评价，全部成功后关闭页面
   */
  private void pushComment() {
    // One header map is shared by every item's request.
    Map<String, String> headers = new HashMap<>();
    headers.put("Accept", "application/json");

    int listSize = pushCommentBeanList.size();
    // Anonymous observers can only capture effectively final locals, so the success count sits in
    // an array. It starts at the items already posted, which are not sent again. The page closes
    // only when the count reaches the item count.
    int[] sum = new int[] { postedCommentList.size() };

    for (PushCommentBean.PushComment pushComment : pushCommentBeanList) {
      // Items accepted earlier are skipped.
      if (postedCommentList.contains(pushComment)) continue;
      // Every request repeats the order id, the stored user id and both shop stars; only the goods
      // fields, text, stars and pictures differ per item.
      PushSubCommentBean.SubComment subCommentBean = pushComment.getSubCommentBean();

      //1.全部表单数据
      MultipartBody.Builder builder =
          new MultipartBody.Builder().setType(MultipartBody.FORM)
              .addFormDataPart("order_id", orderId)
              .addFormDataPart("uid", SharePreferenceUtil.getString(getActivity(), "id"))
              .addFormDataPart("s_star", serviceAttitudeStarNum)
              .addFormDataPart("w_star", logisticsStarNum)
              .addFormDataPart("goods_id", subCommentBean.getGoods_id())
              .addFormDataPart("content", subCommentBean.getContent())
              .addFormDataPart("goods_size_id", subCommentBean.getGoods_size_id())
              .addFormDataPart("price", subCommentBean.getPrice())
              .addFormDataPart("star", subCommentBean.getStar())
              .addFormDataPart("type", subCommentBean.getType());
      //2.图片数据
      String mediaType = "image/*";
      // Slots with an empty path, such as the seeded one, are skipped; each filled slot becomes
      // one file[] part named after its file.
      for (int i = 0; i < subCommentBean.getFile().size(); i++) {
        if (!TextUtils.isEmpty(subCommentBean.getFile().get(i).getFilePath())) {
          File file = new File(subCommentBean.getFile().get(i).getFilePath());
          RequestBody imageBody = RequestBody.create(MediaType.parse(mediaType), file);
          //3.添加文件名称
          builder.addFormDataPart("file[]", file.getName(), imageBody);
        }
      }

      // The form is built only to take its parts, which the API call receives as a list.
      List<MultipartBody.Part> parts = builder.build().parts();

      // Each request is issued without waiting for the previous one; each success records the item
      // and bumps the shared count. Example: three items with one already posted start the count
      // at 1, and two successes reach 3, which shows the success message, posts 184 on RxBus and
      // finishes the activity.
      RetrofitUtils.getApiUrl()
          .pushComment(headers, parts)
          .compose(RxHelper.observableIO2Main(this))
          .subscribe(new MyObserver(getActivity(), true) {
            @Override public void onSuccess(String message, Object object) {
              postedCommentList.add(pushComment);
              sum[0]++;
              if (sum[0] == listSize) {
                ToastUtils.showCenterSingleLongToast(getActivity(), "评价成功");
                RxBus.getDefault().post(184, null);
                getActivity().finish();
              }
            }

            // A failure shows the server message and leaves the page open, so the user can submit
            // again.
            @Override public void onFailure(Throwable e, String errorMsg) {
              ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
              sum[0] = 0;
            }
          });
    }
  }
}
