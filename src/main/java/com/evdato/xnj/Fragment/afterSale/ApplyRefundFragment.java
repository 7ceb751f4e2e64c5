/*
 * Shows an order's goods and price and lets the user file an after-sale request or edit an
 * existing one, then sends it as a multipart form. The arguments read in onCreate pick the mode.
 * Statuses 0 and 1 load the order and preset a reason list. Status 2 loads a saved after-sale and
 * restores its reason, explanation, goods state and images. The reason list, the goods-received
 * state and the picture slots live in fields shared by the dialogs, the gallery-and-crop flow and
 * both submit methods. Submitting reads the labels' current text, and on success it posts event
 * 184 on RxBus and closes the page.
 */
package com.evdato.xnj.Fragment.afterSale;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evdato.xnj.R;
import com.evdato.xnj.Adapter.ADPictureAdapter;
import com.evdato.xnj.Adapter.OrderSubAdapter;
import com.evdato.xnj.Adapter.SelectRefundReasonAdapter;
import com.evdato.xnj.Bean.AdPictureBean;
import com.evdato.xnj.Bean.CommodityCommentBean;
import com.evdato.xnj.Bean.SelectReasonBean;
import com.evdato.xnj.Bean.ShowAfterSaleOrderBean;
import com.evdato.xnj.Bean.ShowAfterSalesSubOrderBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.GridSpacingItemDecoration;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApplyRefundFragment extends BaseFragment {
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.rv_after_sales_order)
    RecyclerView mAfterSalesOrderList;
    @BindView(R.id.tv_commodity_money)
    TextView mCommodityMoneyTitle;
    @BindView(R.id.tv_commodity_status)
    TextView mCommodityStatusTitle;
    @BindView(R.id.tv_commodity_reason)
    TextView mCommodityReasonTitle;
    @BindView(R.id.et_input_reason)
    EditText mInputReason;
    @BindView(R.id.view_apply_picture)
    View mApplyPictureView;
    @BindView(R.id.rv_apply_picture)
    RecyclerView mApplyPictureList;
    @BindView(R.id.view_commodity_status)
    ConstraintLayout mCommodityStatusView;
    /**
     * Argument keys. ORDER_TYPE picks the title (1 for refund, 3 for return) and the status-2
     * reason set, and a new request sends it as the "type" field.
     */
    public final static String ORDER_ID = "order_id";
    public final static String ORDER_TYPE = "order_type";

    //订单状态
    public final static String ORDER_STATUS = "order_status";
    /**
     * Reason label sets. The first is used for status 0 and for a saved type 2. The second is used
     * for status 1, for the "not received" choice and for a saved type 3 on order type 1. The
     * third is used for the "received" choice and for a saved type 3 on order type 3.
     */
    private static final String[] reasonTitle1 = new String[]{"不喜欢/不想要", "数量购买错误", "地址信息填错"};
    private static final String[] reasonTitle2 = new String[]{"不喜欢/不想要", "空包裹", "快递/物流一直未送到", "快递/物流无跟踪记录", "货物破损已拒签"};
    private static final String[] reasonTitle3 = new String[]{"质量问题", "商品描述不符", "包装/商品破损", "少件/漏发", "卖家发错货"};

    /**
     * Stays empty when the fragment has no arguments; onCreate closes the page only when arguments
     * exist but carry no id.
     */
    private String orderId = "";
    //订单类型
    private int orderType = -1;
    //订单状态 2为修改申请
    private int orderStatus = 0;
    //0未收到货 1已收到货
    private int commodityStatus = 0;
    /**
     * Index the reason dialog marks when it opens; only that dialog's listener changes it.
     */
    private int selectPosition = 0;
    /**
     * Saved after-sale type, set only in status 2; the goods-state dialog opens in that mode only
     * when this is 3. The default 2 keeps the dialog closed until the saved data arrives.
     */
    private int afterSalesType = 2;
    /**
     * Cached so a second onCreateView returns the same inflated view instead of inflating again.
     */
    private View mView;
    private List<SelectReasonBean> selectReasonBeanList = new ArrayList<>();
    /**
     * Picture slots shown in the grid. An entry with an empty file path is an empty slot and is
     * skipped when the form is built.
     */
    private List<AdPictureBean> adPictureBeanList = new ArrayList<>();
    private ADPictureAdapter adPictureAdapter;
    /**
     * Slot that the next image fills. The grid listener sets it to the tapped index, and restored
     * images start it at 0 and advance it after each image.
     */
    private int listSelectIndex = -1;

    /**
     * Reads the order id, type and status before the view exists, so onViewCreated can choose the
     * title, the request and the reason set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString(ORDER_ID);
            orderType = getArguments().getInt(ORDER_TYPE, -1);
            orderStatus = getArguments().getInt(ORDER_STATUS, 0);
            if (TextUtils.isEmpty(orderId)) {
                FragmentFinishUtil.finishFragment(getActivity());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached view means the views bound to it keep their state, which is why
        // onViewCreated clears the lists before refilling them.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_apply_refund, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAfterSalesOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The order type gives the title, and the status-2 check after it overrides that title in
        // edit mode.
        if (orderType == 1) {
            mHeadTitle.setText("申请退款");
        } else if (orderType == 3) {
            mHeadTitle.setText("申请退货");
        }
        if (orderStatus == 2) {
            mHeadTitle.setText("修改申请");
        }
        // Status 0 hides the picture area and status 1 shows it. In status 2 the visibility waits
        // for the saved type in requestShowAfterSalesOrder.
        if (orderStatus == 0) {
            mApplyPictureView.setVisibility(View.GONE);
            requestShowOrder();
        } else if (orderStatus == 1) {
            mApplyPictureView.setVisibility(View.VISIBLE);
            requestShowOrder();
        } else if (orderStatus == 2) {
            requestShowAfterSalesOrder();
        }
        // Only statuses 0 and 1 fill the reason list here, with the first reason selected,
        // matching selectPosition's start value of 0. Status 2 fills it when the saved after-sale
        // arrives. A recreated view starts from an empty list.
        selectReasonBeanList.clear();
        if (orderStatus == 0) {
            for (int i = 0; i < reasonTitle1.length; i++) {
                if (i == 0) {
                    selectReasonBeanList.add(new SelectReasonBean(reasonTitle1[i], true));
                } else {
                    selectReasonBeanList.add(new SelectReasonBean(reasonTitle1[i], false));
                }
            }
            mCommodityReasonTitle.setText(reasonTitle1[0]);
        } else if (orderStatus == 1) {
            for (int i = 0; i < reasonTitle2.length; i++) {
                if (i == 0) {
                    selectReasonBeanList.add(new SelectReasonBean(reasonTitle2[i], true));
                } else {
                    selectReasonBeanList.add(new SelectReasonBean(reasonTitle2[i], false));
                }
            }
            mCommodityReasonTitle.setText(reasonTitle2[0]);
        }
        initList();
    }

    /**
     * Loads a saved after-sale for editing. The saved type picks the reason set, and the entry
     * equal to the saved content is marked selected. For example, saved type 2 with content equal
     * to reasonTitle1[1] yields three entries with only the second selected. If no label matches,
     * none is selected.
     */
    private void requestShowAfterSalesOrder() {
        RetrofitUtils.getApiUrl().postShowAfterSaleSubOrder(orderId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ShowAfterSalesSubOrderBean>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, ShowAfterSalesSubOrderBean data) {
                        switch (data.getType()) {
                            case 2:
                                // Type 2 uses the first reason set and has no picture area, so no
                                // images are restored.
                                mApplyPictureView.setVisibility(View.GONE);
                                for (String s : reasonTitle1) {
                                    if (s.equals(data.getContent())) {
                                        selectReasonBeanList.add(new SelectReasonBean(s, true));
                                    } else {
                                        selectReasonBeanList.add(new SelectReasonBean(s, false));
                                    }
                                }
                                break;
                            case 3:
                                mApplyPictureView.setVisibility(View.VISIBLE);
                                // Type 3 takes its reason set from the order type. Any other order
                                // type leaves the list without new entries.
                                if (orderType == 1) {
                                    for (String s : reasonTitle2) {
                                        if (s.equals(data.getContent())) {
                                            selectReasonBeanList.add(new SelectReasonBean(s, true));
                                        } else {
                                            selectReasonBeanList.add(new SelectReasonBean(s, false));
                                        }
                                    }
                                } else if (orderType == 3) {
                                    for (String s : reasonTitle3) {
                                        if (s.equals(data.getContent())) {
                                            selectReasonBeanList.add(new SelectReasonBean(s, true));
                                        } else {
                                            selectReasonBeanList.add(new SelectReasonBean(s, false));
                                        }
                                    }
                                }
                                // Each saved image is loaded as a bitmap, saved to a file and
                                // placed in slot listSelectIndex, which starts at 0 and goes up by
                                // one per callback. Images therefore fill the slots in the order
                                // their loads finish.
                                if (data.getImg() != null && data.getImg().size() > 0) {
                                    listSelectIndex = 0;
                                    for (CommodityCommentBean.Img image : data.getImg()) {
                                        Glide.with(ApplyRefundFragment.this)
                                                .asBitmap()
                                                .load(StringUtils.replaceStr(image.getImg()))
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        // Named by the current time in milliseconds, so each
                                                        // restored image gets its own file name unless two
                                                        // finish in the same millisecond.
                                                        File file = ImageUtils.saveIdBitmap(resource, System.currentTimeMillis() + ".jpg");
                                                        String path = file.getAbsolutePath();
                                                        // notifyList adds a new empty slot after filling
                                                        // this one while the list is under nine entries, so
                                                        // the next image has a slot at listSelectIndex.
                                                        notifyList(path);
                                                        listSelectIndex += 1;
                                                    }
                                                });
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // Stored so the goods-state click handler can tell a return (3) from a
                        // plain refund.
                        afterSalesType = data.getType();
                        mAfterSalesOrderList.setAdapter(new OrderSubAdapter(getActivity(), data.getGoods()));
                        mCommodityMoneyTitle.setText("￥" + StringUtils.exchangeStr(data.getPrice()));
                        mCommodityStatusTitle.setText(data.getCondition());
                        // The submit methods read this label, so the saved reason is sent again
                        // unless the user picks another.
                        mCommodityReasonTitle.setText(data.getContent());
                        mInputReason.setText(data.getExplain());
                    }

                    // A failed load shows no message and leaves the fields empty.
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                    }
                });
    }

    /**
     * Builds the picture grid with three columns and starts it with a single empty slot. Tapping a
     * slot records its index and opens the gallery.
     */
    private void initList() {
        mApplyPictureList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The spacing decoration is added only once, so running this again on a reused view does
        // not stack extra spacing.
        if (mApplyPictureList.getItemDecorationCount() == 0)
            mApplyPictureList.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        adPictureBeanList.clear();
        // The empty path marks this slot as the one waiting for an image.
        AdPictureBean one = new AdPictureBean("");
        adPictureBeanList.add(one);
        adPictureAdapter = new ADPictureAdapter(getActivity(), adPictureBeanList);
        adPictureAdapter.setListener(new ADPictureAdapter.choosePictureListener() {
            @Override
            public void choosePictureListener(int index) {
                listSelectIndex = index;
                choseHeadImageFromGallery();
            }
        });
        mApplyPictureList.setAdapter(adPictureAdapter);
    }

    //从本地相册选取图片
    private void choseHeadImageFromGallery() {
        // Asks for any image through ACTION_GET_CONTENT. Request code 160 is how onActivityResult
        // routes the picked image to handleGalleryResult.
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, 160);
    }

    /**
     * Handles both steps of adding a picture: a gallery pick (160) is copied and sent to cropping,
     * and the crop result (UCrop.REQUEST_CROP) fills the chosen slot. Cancelled or failed results
     * return early, so the slot stays empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == UCrop.REQUEST_CROP) {
            if (data != null)
                notifyList(data);
        } else if (requestCode == 160) {
            handleGalleryResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the cropped file's Uri from the UCrop result, turns it into a path and stores it in
     * the slot at listSelectIndex, then adds a slot and redraws the changed one.
     */
    private void notifyList(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        String path = ImageUtils.getPath(getActivity(), resultUri);
        adPictureBeanList.get(listSelectIndex).setFilePath(path);
        // A new slot is added only while the list holds fewer than nine entries. With 3 entries,
        // filling one adds a fourth; once there are 9, filling a slot adds none.
        if (adPictureBeanList.size() < 9) {
            adPictureAdapter.addPosition();
        }
        adPictureAdapter.notifyItemChanged(listSelectIndex);
    }

    /**
     * Same slot update for a file path that is already known, used by the restored images.
     */
    private void notifyList(String path) {
        adPictureBeanList.get(listSelectIndex).setFilePath(path);
        if (adPictureBeanList.size() < 9) {
            adPictureAdapter.addPosition();
        }
        adPictureAdapter.notifyItemChanged(listSelectIndex);
    }

    /**
     * Copies the picked image into a local file so it can be handed to the cropper. The content is
     * opened read-only, decoded to a bitmap and saved under the fixed name share.jpeg.
     */
    private void handleGalleryResult(Intent data) {
        // Stays null if the picked content cannot be opened; the crop step is then skipped and the
        // pick is dropped with a message.
        File file = null;
        // Try-with-resources closes the descriptor even when decoding or saving throws.
        try (ParcelFileDescriptor descriptor = getActivity().getContentResolver().openFileDescriptor(data.getData(), "r")) {
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
            file = ImageUtils.saveIdBitmap(bitmap, "share.jpeg");

        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showCenterSingleLongToast(getActivity(), "图片读取失败");
        }

        if (file != null) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getActivity(), "xnj.translator", file);
            } else {
                uri = Uri.fromFile(file);
            }
            cropRawPhoto(uri);
        }
    }

    /**
     * Starts UCrop on the copied image. The output goes to a time-named file in an xnj folder on
     * external storage, created if absent, and is limited to 800 by 800 pixels. Because the crop
     * starts with this fragment, the result comes back to this onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    public void cropRawPhoto(Uri uri) {
        String path = Environment.getExternalStorageDirectory() + "/xnj/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        Uri destinationUri = Uri.fromFile(new File(file, System.currentTimeMillis() + ".jpeg"));
        UCrop.of(uri, destinationUri)
                .withMaxResultSize(800, 800)
                .start(getContext(), ApplyRefundFragment.this);
    }

    /**
     * Loads goods and price for a new request (statuses 0 and 1). Unlike the edit load, a failure
     * shows the server's message.
     */
    private void requestShowOrder() {
        RetrofitUtils.getApiUrl().postShowAfterSaleOrder(orderId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ShowAfterSaleOrderBean>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, ShowAfterSaleOrderBean data) {
                        mAfterSalesOrderList.setAdapter(new OrderSubAdapter(getActivity(), data.getGoods()));
                        // The price goes through StringUtils.exchangeStr and is shown after a yuan
                        // sign.
                        mCommodityMoneyTitle.setText("￥" + StringUtils.exchangeStr(data.getPrice()));
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * One handler for the views bound by ButterKnife; the view id picks the action.
     */
    @OnClick({R.id.bt_commit, R.id.img_back, R.id.view_commodity_status, R.id.view_commodity_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // Edit mode updates the existing after-sale; every other status creates a new one.
                if (orderStatus != 2) {
                    requestPostAfterSales();
                } else {
                    requestPostEditAfterSales();
                }
                break;
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.view_commodity_status:
                // The goods-state choice is offered only for status 1, or in edit mode when the
                // saved type is 3. Otherwise the tap does nothing.
                if (orderStatus == 1 || (orderStatus == 2 && afterSalesType == 3))
                    showCommodityStatusDialog();
                break;
            case R.id.view_commodity_reason:
                showReasonDialog();
                break;
            default:
                break;
        }
    }

    //重新编辑售后
    private void requestPostEditAfterSales() {
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/json");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("id", orderId);
        //退款原因
        builder.addFormDataPart("content", mCommodityReasonTitle.getText().toString());
        //退款说明
        builder.addFormDataPart("explain", mInputReason.getText().toString());
        //商品状态
        builder.addFormDataPart("condition", mCommodityStatusTitle.getText().toString());

        // Empty slots, including the trailing add slot, have no path and are skipped.
        for (int i = 0; i < adPictureBeanList.size(); i++) {
            if (!TextUtils.isEmpty(adPictureBeanList.get(i).getFilePath())) {
                File file = new File(adPictureBeanList.get(i).getFilePath());
                RequestBody fileRQ = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("file[]", file.getName(), fileRQ);
            }
        }
        // The form is built only to take its parts, because the API call receives them as a list.
        List<MultipartBody.Part> parts = builder.build().parts();

        RetrofitUtils.getApiUrl().postEditAfterSaleOrder(header, parts)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // Notifies RxBus subscribers of code 184 with no payload before closing,
                        // so other pages can refresh.
                        RxBus.getDefault().post(184, null);
                        FragmentFinishUtil.finishFragment(getActivity());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    //提交售后
    private void requestPostAfterSales() {
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/json");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("order_id", orderId);
        builder.addFormDataPart("uid", SharePreferenceUtil.getString(getActivity(), "id"));
        builder.addFormDataPart("type", String.valueOf(orderType));
        //退款原因
        builder.addFormDataPart("content", mCommodityReasonTitle.getText().toString());
        //退款说明
        builder.addFormDataPart("explain", mInputReason.getText().toString());
        //商品状态
        builder.addFormDataPart("condition", mCommodityStatusTitle.getText().toString());


        for (int i = 0; i < adPictureBeanList.size(); i++) {
            if (!TextUtils.isEmpty(adPictureBeanList.get(i).getFilePath())) {
                File file = new File(adPictureBeanList.get(i).getFilePath());
                RequestBody fileRQ = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("file[]", file.getName(), fileRQ);
            }
        }
        List<MultipartBody.Part> parts = builder.build().parts();

        RetrofitUtils.getApiUrl().postAfterSale(header, parts)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        RxBus.getDefault().post(184, null);
                        FragmentFinishUtil.finishFragment(getActivity());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * Holds the most recent reason dialog; each tap builds a new one.
     */
    DialogPlus selectRefundReasonDialog;

    /**
     * Shows the current reason list with selectPosition marked. Picking a reason updates
     * selectPosition and the reason label, which is what gets submitted. The dialog can't be
     * cancelled from outside; only the close button dismisses it.
     */
    private void showReasonDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_refund_reason, null);
        RecyclerView refundReasonList = dialogView.findViewById(R.id.rv_refund_reason);
        refundReasonList.setLayoutManager(new LinearLayoutManager(getActivity()));
        SelectRefundReasonAdapter adapter = new SelectRefundReasonAdapter(getActivity(), selectReasonBeanList, selectPosition);
        adapter.setListener(new SelectRefundReasonAdapter.selectRefundReasonListener() {
            @Override
            public void selectRefundReason(int position, String title) {
                selectPosition = position;
                mCommodityReasonTitle.setText(title);
            }
        });
        refundReasonList.setAdapter(adapter);
        selectRefundReasonDialog = DialogPlus.newDialog(getActivity())
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(dialogView))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.bt_close_dialog) {
                            dialog.dismiss();
                        }
                    }
                }).create();
        selectRefundReasonDialog.show();
    }

    /**
     * Holds the most recent goods-state dialog; each tap builds a new one.
     */
    DialogPlus selectOrderStatusDialog;

    /**
     * Shows a two-choice goods-state dialog with the boxes preset from commodityStatus. Row taps
     * call selectCommodityStatus, and only the confirm button dismisses the dialog.
     */
    private void showCommodityStatusDialog() {
        //商品状态选择Dialog
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_status_select, null);
        View selectNoneView = dialogView.findViewById(R.id.view_commodity_is_none);
        View selectHaveView = dialogView.findViewById(R.id.view_commodity_is_have);
        CheckBox selectNoneCB = dialogView.findViewById(R.id.cb_commodity_none_select);
        CheckBox selectHaveCB = dialogView.findViewById(R.id.cb_commodity_have_select);
        // commodityStatus only ever holds 0 or 1, so one of the two boxes is always checked when
        // the dialog opens.
        if (commodityStatus == 0) {
            selectNoneCB.setChecked(true);
            selectHaveCB.setChecked(false);
        } else if (commodityStatus == 1) {
            selectNoneCB.setChecked(false);
            selectHaveCB.setChecked(true);
        }

        selectOrderStatusDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(dialogView))
                .setGravity(Gravity.BOTTOM)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.view_commodity_is_none:
                                selectCommodityStatus(0, selectNoneCB, selectHaveCB);
                                break;
                            case R.id.view_commodity_is_have:
                                selectCommodityStatus(1, selectNoneCB, selectHaveCB);
                                break;
                            case R.id.bt_sure:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        // The boxes are not clickable, so they never toggle on their own; their state changes only
        // through selectCommodityStatus.
        selectHaveCB.setClickable(false);
        selectNoneCB.setClickable(false);
        selectOrderStatusDialog.show();
    }

    /**
     * Switches between "not received" (0) and "received" (1). Picking the state already checked
     * does nothing. Otherwise it swaps the checks, rebuilds the reason list from the matching set
     * with its first entry selected, and updates the goods-state and reason labels. For example,
     * choosing 1 sets the reason label to reasonTitle3[0].
     */
    private void selectCommodityStatus(int status, CheckBox cbNone, CheckBox cbHave) {
        if (status == 0) {
            if (!cbNone.isChecked()) {
                cbNone.setChecked(true);
                cbHave.setChecked(false);
                // The old reasons are cleared first so the list holds only the new set; otherwise
                // the reason dialog would show both.
                selectReasonBeanList.clear();
                for (int i = 0; i < reasonTitle2.length; i++) {
                    if (i == 0) {
                        selectReasonBeanList.add(new SelectReasonBean(reasonTitle2[i], true));
                    } else {
                        selectReasonBeanList.add(new SelectReasonBean(reasonTitle2[i], false));
                    }
                }
                mCommodityStatusTitle.setText("未收到货");
                // Stored so the next opening of the dialog presets the matching box.
                commodityStatus = 0;
                mCommodityReasonTitle.setText(reasonTitle2[0]);
            }
        } else if (status == 1) {
            if (!cbHave.isChecked()) {
                cbNone.setChecked(false);
                cbHave.setChecked(true);
                selectReasonBeanList.clear();
                for (int i = 0; i < reasonTitle3.length; i++) {
                    if (i == 0) {
                        selectReasonBeanList.add(new SelectReasonBean(reasonTitle3[i], true));
                    } else {
                        selectReasonBeanList.add(new SelectReasonBean(reasonTitle3[i], false));
                    }
                }
                mCommodityStatusTitle.setText("已收到货");
                commodityStatus = 1;
                mCommodityReasonTitle.setText(reasonTitle3[0]);
            }
        }
    }
}
