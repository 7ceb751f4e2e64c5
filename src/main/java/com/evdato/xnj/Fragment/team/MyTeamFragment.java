/*
 * Lists the members of the user's team. onViewCreated sets the title, attaches a TeamAdapter over
 * teamBeanList and then requests the team for the user id stored under "id". Success refreshes the
 * adapter, while success and failure both show the empty text when teamBeanList holds no rows. The
 * back button closes the screen.
 */
package com.evdato.xnj.Fragment.team;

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

import com.evdato.xnj.Adapter.TeamAdapter;
import com.evdato.xnj.Bean.TeamBean;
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
 * 我的团队 (ContainerActivity type 15): the members the user invited, from postMyTeam.
 */
public class MyTeamFragment extends BaseFragment {

    /**
     * postMyTeam takes its address as @Url; it is resolved under the app's base URL.
     */
    private static final String MY_TEAM_PATH = "apis/Member/myTeam";
    /**
     * TeamAdapter row type: any value other than 0 and 2 shows the masked phone and the invite
     * count of each member.
     */
    private static final int TEAM_TYPE = 1;

    /**
     * Bound through Butter Knife; null until the view is bound.
     */
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.rv_team)
    RecyclerView mTeamList;
    @BindView(R.id.tv_team_empty)
    TextView mTeamEmptyView;

    private View mView;
    /**
     * The adapter is built on this list, and both callbacks check this list, not the response, to
     * decide whether the empty text shows.
     */
    private List<TeamBean> teamBeanList = new ArrayList<>();
    private TeamAdapter teamAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // Inflated once and cached, so a recreated view keeps its old rows until the request
            // returns.
            mView = inflater.inflate(R.layout.fragment_my_team, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("我的团队");
        initList();
        // initList must come first, because the request callbacks use teamAdapter.
        requestMyTeam();
    }

    private void initList() {
        mTeamList.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamAdapter = new TeamAdapter(getActivity(), teamBeanList, TEAM_TYPE);
        mTeamList.setAdapter(teamAdapter);
    }

    /**
     * 团队列表
     */
    private void requestMyTeam() {
        // Joined with no separator, so base_url must end with '/': a base ending in '/' gives
        // "<base>apis/Member/myTeam".
        String url = getString(R.string.base_url) + MY_TEAM_PATH;
        RetrofitUtils.getApiUrl()
                .postMyTeam(url, SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<TeamBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, List<TeamBean> data) {
                        // A null response becomes an empty list, so the adapter never receives
                        // null.
                        teamAdapter.refreshList(data == null ? new ArrayList<TeamBean>() : data);
                        mTeamEmptyView.setVisibility(teamBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the current rows stay; the empty text shows only if nothing
                        // was loaded before.
                        mTeamEmptyView.setVisibility(teamBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * Only the back button is bound, so the handler takes no View and does not switch on ids.
     */
    @OnClick({R.id.img_back})
    public void onViewClicked() {
        FragmentFinishUtil.finishFragment(getActivity());
    }
}
