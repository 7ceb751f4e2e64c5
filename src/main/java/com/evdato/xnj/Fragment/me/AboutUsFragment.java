/*
 * Shows an about screen: it inflates its layout, sets the header title, and asks the
 * version-upgrade endpoint for the current version name, which it writes into a text view. The two
 * TextView fields must already be bound when onViewCreated runs, because both the title and the
 * network callback write to them. Tapping the back image closes the fragment.
 */
package com.evdato.xnj.Fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdato.xnj.Bean.VersionBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.BaseObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;

public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.tv_version_info)
    TextView mVersionInfo;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("关于我们");
        // Runs after the title is set, so the header shows at once while the version request is
        // still pending.
        getVersionName();
    }

    private void getVersionName() {
        // The request is composed through RxHelper with this fragment and then handed to a
        // BaseObserver, whose callbacks receive the response.
        RetrofitUtils.getApiUrl().postVersionUpgrade().compose(RxHelper.<VersionBean>observableIO2Main(this)).subscribe(new BaseObserver<VersionBean>() {
            @Override
            public void onSuccess(String msg, VersionBean versionBean) {
                mVersionInfo.setText("版本号 " + versionBean.getVersionName());
            }

            // A failed request is ignored, so the version text keeps whatever the layout gives it.
            @Override
            public void onFailure(Throwable e, String errorType) {

            }
        });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        FragmentFinishUtil.finishFragment(getActivity());
    }
}
