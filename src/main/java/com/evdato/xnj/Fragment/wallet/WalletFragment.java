/*
 * Shows a wallet summary: three balance totals and three report cards, which are copies of one
 * sub-layout. onCreateView inflates the layout once and looks up the same child ids inside each
 * card root. onViewCreated sets the card titles, installs pull-to-refresh, and loads the data.
 * requestMineWalletInfo fills the totals and all three cards from one MineWalletBean response. The
 * buttons replace this fragment in view_container with the withdrawal form or the record list and
 * push the change onto the back stack, or they open a web page.
 */
package com.evdato.xnj.Fragment.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdato.xnj.Activity.WebActivity;
import com.evdato.xnj.Bean.MineWalletBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;

public class WalletFragment extends BaseFragment {

    /**
     * Only the refresh layout and the three totals are bound by ButterKnife. The card text views
     * share ids across cards, so they are looked up by hand from each card root.
     */
    @BindView(R.id.swipe_wallet) SwipeRefreshLayout swipeWallet;
    @BindView(R.id.tv_no_calculate_money) TextView mNoCalculateMoneyTitle;
    @BindView(R.id.tv_have_withdraw_money) TextView mHaveWithdrawMoneyTitle;
    @BindView(R.id.tv_can_withdraw_money) TextView mCanWithdrawMoneyTitle;

    private View mView;
    /**
     * Root views of the three cards. The y, t and l prefixes match the getYesterday, getMonth and
     * getLast_month reports written into them.
     */
    private View yMineWallet;
    private View tMineWallet;
    private View lMineWallet;
    TextView yEstimateIncome;
    TextView yDirectReward;
    TextView yLineUpReward;
    TextView yTeamReward;
    TextView yAreaReward;
    TextView yMineWalletTitle;
    TextView tEstimateIncome;
    TextView tDirectReward;
    TextView tLineUpReward;
    TextView tTeamReward;
    TextView tAreaReward;
    TextView tMineWalletTitle;
    TextView lEstimateIncome;
    TextView lDirectReward;
    TextView lLineUpReward;
    TextView lTeamReward;
    TextView lAreaReward;
    TextView lMineWalletTitle;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflate and all the card lookups happen only on the first call, and the cached views
        // are reused afterwards. Searching from each card root resolves a repeated id to that
        // card's own child, whereas mView.findViewById would return only the first match.
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_wallet, container, false);

            yMineWallet = mView.findViewById(R.id.view_wallet_y);
            tMineWallet = mView.findViewById(R.id.view_wallet_t);
            lMineWallet = mView.findViewById(R.id.view_wallet_l);

            yEstimateIncome = yMineWallet.findViewById(R.id.tv_estimate_income);
            yDirectReward = yMineWallet.findViewById(R.id.tv_direct_reward);
            yLineUpReward = yMineWallet.findViewById(R.id.tv_line_up_reward);
            yTeamReward = yMineWallet.findViewById(R.id.tv_team_reward);
            yAreaReward = yMineWallet.findViewById(R.id.tv_area_reward);
            yMineWalletTitle = yMineWallet.findViewById(R.id.tv_mine_wallet_title);

            tEstimateIncome = tMineWallet.findViewById(R.id.tv_estimate_income);
            tDirectReward = tMineWallet.findViewById(R.id.tv_direct_reward);
            tLineUpReward = tMineWallet.findViewById(R.id.tv_line_up_reward);
            tTeamReward = tMineWallet.findViewById(R.id.tv_team_reward);
            tAreaReward = tMineWallet.findViewById(R.id.tv_area_reward);
            tMineWalletTitle = tMineWallet.findViewById(R.id.tv_mine_wallet_title);

            lEstimateIncome = lMineWallet.findViewById(R.id.tv_estimate_income);
            lDirectReward = lMineWallet.findViewById(R.id.tv_direct_reward);
            lLineUpReward = lMineWallet.findViewById(R.id.tv_line_up_reward);
            lTeamReward = lMineWallet.findViewById(R.id.tv_team_reward);
            lAreaReward = lMineWallet.findViewById(R.id.tv_area_reward);
            lMineWalletTitle = lMineWallet.findViewById(R.id.tv_mine_wallet_title);

        }
        return mView;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These titles fix which card shows yesterday, this month and last month. They must match
        // the card each report is written to in requestMineWalletInfo.
        yMineWalletTitle.setText("昨日日报");
        tMineWalletTitle.setText("本月月报");
        lMineWalletTitle.setText("上月月报");

        // A pull calls the request again and, separately, hides the spinner after 2 seconds,
        // whether or not the response has arrived.
        swipeWallet.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                requestMineWalletInfo();
                new Thread(new Runnable() {
                    @Override public void run() {
                        try {
                            // Sleeping on a worker thread keeps the 2-second wait off the UI
                            // thread.
                            Thread.sleep(2000);
                            // getActivity returns null once the fragment is detached, so the
                            // spinner is left alone when the screen is already gone.
                            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing())
                                return;
                            // setRefreshing touches a view, so it is posted back to the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    swipeWallet.setRefreshing(false);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });

        // The first load on entry shows no pull spinner.
        requestMineWalletInfo();

    }

    private void requestMineWalletInfo() {

        // Posts the user id stored under "id" and gets the whole wallet in one MineWalletBean.
        RetrofitUtils.getApiUrl()
                .postMineWallet(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.<MineWalletBean>observableIO2Main(this))
                .subscribe(new MyObserver<MineWalletBean>(getActivity(), true) {

                    @Override public void onSuccess(String msg, MineWalletBean mineWalletBean) {

                        // getBalance goes to the can-withdraw label, getY_balance to the
                        // have-withdrawn label and getW_balance to the not-calculated label. Each
                        // value is turned into text with String.valueOf.
                        mCanWithdrawMoneyTitle.setText(String.valueOf( mineWalletBean.getBalance()));
                        mHaveWithdrawMoneyTitle.setText(String.valueOf(mineWalletBean.getY_balance()));
                        mNoCalculateMoneyTitle.setText(String.valueOf( mineWalletBean.getW_balance()));

                        // Each report is written to the card of the same prefix, with the same
                        // five getters in the same order: yg, zt, pd, td, qy map to estimate
                        // income, direct, line-up, team and area reward.
                        MineWalletBean.MineWallet yesterday = mineWalletBean.getYesterday();
                        MineWalletBean.MineWallet thisMonth = mineWalletBean.getMonth();
                        MineWalletBean.MineWallet lastMonth = mineWalletBean.getLast_month();

                        yEstimateIncome.setText(String.valueOf(yesterday.getYg()));
                        yDirectReward.setText(String.valueOf(yesterday.getZt()));
                        yLineUpReward.setText(String.valueOf(yesterday.getPd()));
                        yTeamReward.setText(String.valueOf(yesterday.getTd()));
                        yAreaReward.setText(String.valueOf(yesterday.getQy()));

                        tEstimateIncome.setText(String.valueOf(thisMonth.getYg()));
                        tDirectReward.setText(String.valueOf(thisMonth.getZt()));
                        tLineUpReward.setText(String.valueOf(thisMonth.getPd()));
                        tTeamReward.setText(String.valueOf(thisMonth.getTd()));
                        tAreaReward.setText(String.valueOf(thisMonth.getQy()));

                        lEstimateIncome.setText(String.valueOf(lastMonth.getYg()));
                        lDirectReward.setText(String.valueOf(lastMonth.getZt()));
                        lLineUpReward.setText(String.valueOf(lastMonth.getPd()));
                        lTeamReward.setText(String.valueOf(lastMonth.getTd()));
                        lAreaReward.setText(String.valueOf(lastMonth.getQy()));

                    }

                    // On failure only a toast is shown, and every label keeps its previous value.
                    @Override public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });

    }

    /**
     * All four click ids are forwarded here by the binding class and told apart by view id.
     */
    @OnClick({R.id.img_back, R.id.bt_rush_withdraw, R.id.view_withdraw_record, R.id.view_common_question}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.bt_rush_withdraw:
                // replace with addToBackStack means back returns to the wallet. Because mView is
                // cached, the wallet view is reused instead of rebuilt.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.view_container, new RushWithdrawFragment());
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.view_withdraw_record:
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.view_container, new WithdrawRecordFragment());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case R.id.view_common_question:
               // WebActivity reads the page address from the "web_url" extra.
               Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_url","http://www.app-host.example/index/Index/treaty?id=5");
                startActivity(intent);
                break;
        }
    }
}
