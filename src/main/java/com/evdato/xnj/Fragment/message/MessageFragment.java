/*
 * Shows the signed-in user's messages. onViewCreated sets the title, builds a vertical list on an
 * adapter backed by messageBeanList, then asks the server for the messages of the id stored in
 * shared preferences under "id". On success the adapter is refreshed with the reply. On either
 * outcome the empty-state text is shown when messageBeanList is empty, and a failure also shows a
 * centered toast. The back arrow closes the fragment through FragmentFinishUtil.
 */
package com.evdato.xnj.Fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdato.xnj.Adapter.MessageAdapter;
import com.evdato.xnj.Bean.MessageBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息 (ContainerActivity type 8): the user's messages from postMessage(uid).
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.rv_message)
    RecyclerView mMessageList;
    @BindView(R.id.tv_message_empty)
    TextView mMessageEmptyView;

    /**
     * The inflated root is kept across view recreations, so onCreateView inflates only once per
     * fragment instance.
     */
    private View mView;
    /**
     * Handed to the adapter in initList; both empty-state checks read this list, not the reply.
     */
    private List<MessageBean> messageBeanList = new ArrayList<>();
    private MessageAdapter messageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_message, container, false);
        }
        return mView;
    }

    /**
     * Runs every time the view is created, so returning to this fragment builds a new adapter and
     * sends a new request.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("我的消息");
        initList();
        requestMessage();
    }

    private void initList() {
        mMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter(getActivity(), messageBeanList);
        mMessageList.setAdapter(messageAdapter);
    }

    /**
     * 消息列表
     */
    private void requestMessage() {
        RetrofitUtils.getApiUrl()
                .postMessage(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<MessageBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, List<MessageBean> data) {
                        // A null list is shown as an empty one.
                        messageAdapter.refreshList(data == null ? new ArrayList<MessageBean>() : data);
                        mMessageEmptyView.setVisibility(messageBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the list is not touched, so the empty text appears only if
                        // nothing is already in messageBeanList.
                        mMessageEmptyView.setVisibility(messageBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * Bound to img_back through the generated binding, which calls this method with no view
     * argument.
     */
    @OnClick({R.id.img_back})
    public void onViewClicked() {
        FragmentFinishUtil.finishFragment(getActivity());
    }
}
