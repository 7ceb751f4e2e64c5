/*
 * Runs the exchange request screen: it reads an order id and type from the arguments, shows the
 * order's goods and delivery address, collects pictures and a reason, and posts them as one
 * multipart request. onViewCreated starts requestShowOrder, which chains requestAddress once the
 * order supplies an address id, and builds the picture grid. Each picture goes through three steps
 * in order: a tap stores listSelectIndex and opens the gallery (request 160), handleGalleryResult
 * copies the image and starts UCrop, and the crop result writes its path into that slot. The
 * commit click checks that a reason was typed and then calls requestPostAfterSales.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdato.xnj.Adapter.ADPictureAdapter;
import com.evdato.xnj.Adapter.OrderSubAdapter;
import com.evdato.xnj.Bean.AdPictureBean;
import com.evdato.xnj.Bean.AddressManagerBean;
import com.evdato.xnj.Bean.ShowAfterSaleOrderBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.GridSpacingItemDecoration;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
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

/**
 * 换货申请
 */
public class ChangeCommodityFragment extends BaseFragment {

    /**
     * ORDER_ID is required: if arguments are present but the id is empty, onCreate closes the
     * screen.
     */
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_TYPE = "order_type";
    @BindView(R.id.rv_after_sales_order)
    RecyclerView mAfterSalesOrderList;
    @BindView(R.id.et_input_reason)
    EditText mInputReason;
    @BindView(R.id.rv_apply_picture)
    RecyclerView mApplyPictureList;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    private String orderId = "";
    private String addressId = "";
    /**
     * Stays -1 when the arguments carry no type; the value is sent unchanged as the "type" form
     * field.
     */
    private int orderType = -1;
    private ADPictureAdapter adPictureAdapter;
    private List<AdPictureBean> adPictureBeanList = new ArrayList<>();
    /**
     * Slot being filled by the current gallery and crop round. It is set before the gallery opens
     * and read in notifyList after cropping, and stays -1 until the first tap.
     */
    private int listSelectIndex = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString(ORDER_ID);
            orderType = getArguments().getInt(ORDER_TYPE, -1);
            if (TextUtils.isEmpty(orderId)) {
                FragmentFinishUtil.finishFragment(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_commodity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvHeadTitle.setText("申请换货");
        mAfterSalesOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The order request is asynchronous, so initList builds the picture grid before any reply
        // arrives.
        requestShowOrder();
        initList();
    }

    private void requestShowOrder() {
        RetrofitUtils.getApiUrl()
                .postShowAfterSaleOrder(orderId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ShowAfterSaleOrderBean>(getActivity(), true) {
                    @Override
                    public void onSuccess(String message, ShowAfterSaleOrderBean content) {
                        // Each successful reply installs a new adapter for the goods; the order's
                        // addr_id decides whether a second request is made.
                        mAfterSalesOrderList.setAdapter(new OrderSubAdapter(getActivity(), content.getGoods()));
                        addressId = content.getAddr_id();
                        if (!TextUtils.isEmpty(addressId)) {
                            // The address request can only be chained here because it needs the
                            // address id that this reply supplies.
                            requestAddress();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), message);
                    }
                });
    }

    private void requestAddress() {
        RetrofitUtils.getApiUrl()
                .postSingleAddress(addressId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<AddressManagerBean>(getActivity(), true) {
                    @Override
                    public void onSuccess(String message, AddressManagerBean content) {
                        tvUserName.setText(content.getUname());
                        tvUserPhone.setText(content.getTel());
                        tvUserAddress.setText(content.getAddress());
                    }

                    // An address failure is ignored without a message, and the three address views
                    // keep their layout text.
                    @Override
                    public void onFailure(Throwable e, String message) {
                    }
                });
    }

    private void initList() {
        mApplyPictureList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The grid has three columns, with the decoration adding 10 units of spacing around each
        // cell.
        mApplyPictureList.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));

        // The list starts with one entry whose path is empty; that is the slot the user taps to
        // add a picture. Entries with empty paths are skipped when the form is submitted.
        adPictureBeanList.clear();
        AdPictureBean tempBean = new AdPictureBean("");
        adPictureBeanList.add(tempBean);
        adPictureAdapter = new ADPictureAdapter(getActivity(), adPictureBeanList);
        adPictureAdapter.setListener(new ADPictureAdapter.choosePictureListener() {
            @Override
            public void choosePictureListener(int position) {
                // The position is saved because the gallery and crop results come back later
                // through onActivityResult, which carries no slot index.
                listSelectIndex = position;
                choseHeadImageFromGallery();
            }
        });
        mApplyPictureList.setAdapter(adPictureAdapter);
    }

    /**
     * 从相册选择图片
     */
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        // 160 is the request code that onActivityResult matches to send the result to
        // handleGalleryResult.
        startActivityForResult(intentFromGallery, 160);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If either step is cancelled, nothing changes, and listSelectIndex keeps the tapped slot
        // until the next tap.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 160://相册返回
                handleGalleryResult(data);
                break;
            // The crop result reaches this fragment because cropRawPhoto starts UCrop with this
            // fragment as the caller.
            case UCrop.REQUEST_CROP://裁剪完成
                if (data != null) notifyList(data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void notifyList(Intent data) {
        // Example: the list is [""] and slot 0 was tapped. The cropped path goes into entry 0, and
        // because the size 1 is below 9 the adapter is asked to add another slot; then item 0 is
        // redrawn.
        Uri uri = UCrop.getOutput(data);
        String filePath = ImageUtils.getPath(getActivity(), uri);
        adPictureBeanList.get(listSelectIndex).setFilePath(filePath);
        if (adPictureBeanList.size() < 9)
            adPictureAdapter.addPosition();
        adPictureAdapter.notifyItemChanged(listSelectIndex);
    }

    /**
     * 处理相册返回的逻辑
     */
    private void handleGalleryResult(Intent data) {
        File pickedFile = null;
        // If the picked Uri cannot be opened, pickedFile stays null, a message shows and no crop
        // starts.
        try (ParcelFileDescriptor descriptor = getActivity().getContentResolver().openFileDescriptor(data.getData(), "r")) {
            // The picked content is decoded into a Bitmap and saved as a local file so the cropper
            // can receive a Uri for a file.
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
            pickedFile = ImageUtils.saveIdBitmap(bitmap, "share.jpeg");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showCenterSingleLongToast(getActivity(), "图片读取失败");
        }
        if (pickedFile != null) {
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(getActivity(), "xnj.translator", pickedFile);
            } else {
                fileUri = Uri.fromFile(pickedFile);
            }
            cropRawPhoto(fileUri);
        }
    }

    /**
     * 裁剪原始的图片
     */
    public void cropRawPhoto(Uri uri) {
        // Cropped results are written to an xnj folder on external storage, each named by the
        // current time in milliseconds so separate crops do not share a file name.
        String dirPath = Environment.getExternalStorageDirectory() + "/xnj/";
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();

        //裁剪图片的绝对路径
        UCrop.of(uri, Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpeg")))
                .withMaxResultSize(800, 800)//最大尺寸
                .start(getContext(), this);
    }

    /**
     * 请求提交换货申请
     */
    private void requestPostAfterSales() {
        // The Accept header is passed to postAfterSale as a header map.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json");

        MultipartBody.Builder partBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        partBuilder.addFormDataPart("order_id", orderId);
        partBuilder.addFormDataPart("uid", SharePreferenceUtil.getString(getActivity(), "id"));
        partBuilder.addFormDataPart("type", String.valueOf(orderType));
        // The content field is always this fixed text; only explain comes from what the user
        // typed.
        partBuilder.addFormDataPart("content", "商品质量问题");
        partBuilder.addFormDataPart("explain", mInputReason.getText().toString());
        partBuilder.addFormDataPart("condition", "");
        //包装图片
        for (int i = 0; i < adPictureBeanList.size(); i++) {
            // Only slots with a path are uploaded, so the empty add slot is left out. Each picture
            // is sent under the repeated part name "file[]".
            if (!TextUtils.isEmpty(adPictureBeanList.get(i).getFilePath())) {
                File file = new File(adPictureBeanList.get(i).getFilePath());
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                partBuilder.addFormDataPart("file[]", file.getName(), body);
            }
        }
        // The multipart body is built and then split back into its parts, because postAfterSale
        // takes a list of parts.
        List<MultipartBody.Part> partList = partBuilder.build().parts();

        RetrofitUtils.getApiUrl().postAfterSale(headerMap, partList)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Object>(getActivity(), true) {
                    @Override
                    public void onSuccess(String message, Object content) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), message);
                        // Event code 184 is posted with no payload so that RxBus subscribers
                        // elsewhere can react before this screen closes.
                        RxBus.getDefault().post(184, null);
                        FragmentFinishUtil.finishFragment(getActivity());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), message);
                    }
                });
    }

    @OnClick({R.id.bt_commit, R.id.img_back, R.id.view_user_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // A reason is required before submitting; pictures are optional.
                if (TextUtils.isEmpty(mInputReason.getText().toString())) {
                    ToastUtils.showCenterSingleLongToast(getActivity(), "请填写换货理由");
                    return;
                }
                requestPostAfterSales();
                break;
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
        }
    }
}
