/*
 * Holds wallet figures: three balances as doubles and three period snapshots (yesterday, month,
 * last_month), each a MineWallet with the same five double amounts. The class has plain fields
 * only, so an unset snapshot stays null and getYesterday().getYg() throws NullPointerException
 * unless yesterday was set.
 */
package com.evdato.xnj.Bean;

public class MineWalletBean {
    /**
     * These amounts are binary doubles, so sums can drift, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004. Round to two places before showing money.
     */
    private double balance;
    private double y_balance;
    private double w_balance;
    private MineWallet yesterday;
    private MineWallet month;
    private MineWallet last_month;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getY_balance() {
        return y_balance;
    }

    public void setY_balance(double y_balance) {
        this.y_balance = y_balance;
    }

    public double getW_balance() {
        return w_balance;
    }

    public void setW_balance(double w_balance) {
        this.w_balance = w_balance;
    }

    public MineWallet getYesterday() {
        return yesterday;
    }

    public void setYesterday(MineWallet yesterday) {
        this.yesterday = yesterday;
    }

    public MineWallet getMonth() {
        return month;
    }

    public void setMonth(MineWallet month) {
        this.month = month;
    }

    public MineWallet getLast_month() {
        return last_month;
    }

    public void setLast_month(MineWallet last_month) {
        this.last_month = last_month;
    }

    /**
     * This is a non-static inner class, created only through an enclosing instance as outer.new
     * MineWallet(). One type serves all three periods.
     */
    public class MineWallet {
        private double yg;
        private double zt;
        private double pd;
        private double td;
        private double qy;

        public double getYg() {
            return yg;
        }

        public void setYg(double yg) {
            this.yg = yg;
        }

        public double getZt() {
            return zt;
        }

        public void setZt(double zt) {
            this.zt = zt;
        }

        public double getPd() {
            return pd;
        }

        public void setPd(double pd) {
            this.pd = pd;
        }

        public double getTd() {
            return td;
        }

        public void setTd(double td) {
            this.td = td;
        }

        public double getQy() {
            return qy;
        }

        public void setQy(double qy) {
            this.qy = qy;
        }
    }
}
