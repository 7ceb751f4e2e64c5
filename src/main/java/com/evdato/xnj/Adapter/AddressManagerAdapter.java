/*
 * Lists saved delivery addresses, each row showing the name, the phone, the province with the
 * address, and whether it is the default. Edit opens EditAddressManagerActivity with the bean.
 * Delete, the default checkbox and a tap on the row call optional listeners that the host sets, so
 * these taps do nothing while no listener is set. The holder finds its views through ButterKnife,
 * which uses the generated AddressManagerHolder_ViewBinding.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.AddressManagerBean;
import com.evdato.xnj.Fragment.address.EditAddressManagerActivity;
import com.evdato.xnj.R;

import java.util.List;

public class AddressManagerAdapter extends BaseAdapter<AddressManagerBean> {

    private Context context;
    private setDefaultAddressListener defaultAddressListener;
    private deleteAddressListener deleteAddressListener;
    private editOrderAddressListener editOrderAddressListener;

    public AddressManagerAdapter(Context context, List<AddressManagerBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_address_manager, parent, false);
        return new AddressManagerHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list == null || list.get(position) == null) {
            return;
        }
        AddressManagerHolder mHolder = (AddressManagerHolder) holder;

        final AddressManagerBean bean = list.get(position);

        mHolder.mUserName.setText(bean.getUname());
        mHolder.mUserPhone.setText(bean.getTel());
        // Province and detail address are joined with a single space into one line.
        mHolder.mAddress.setText(bean.getProvince() + " " + bean.getAddress());
        // Only an is_default value of 1 checks the box; any other value leaves it unchecked.
        mHolder.mAddressDefaultCB.setChecked(bean.getIs_default() == 1);

        mHolder.mAddressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditAddressManagerActivity.class);
                // Edit type 1 and the bean under address_edit_data go to the edit screen; putExtra
                // with a bean compiles only because the bean is Serializable or Parcelable.
                intent.putExtra("address_edit_type", 1);
                intent.putExtra("address_edit_data", bean);
                context.startActivity(intent);
            }
        });
        mHolder.mAddressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteAddressListener != null) {
                    // The numeric id is sent as a string, and the adapter leaves the row in its
                    // list, so any removal is up to the listener's owner.
                    deleteAddressListener.deleteAddress(String.valueOf(bean.getId()));
                }
            }
        });
        mHolder.mAddressDefaultCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles itself on tap before this runs, and its shown state goes
                // back to the bean's is_default value only when the row is bound again.
                if (defaultAddressListener != null) {
                    defaultAddressListener.setDefaultAddress(String.valueOf(bean.getId()));
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap elsewhere on the row hands back the whole bean rather than just its id.
                if (editOrderAddressListener != null) {
                    editOrderAddressListener.editOrderAddress(bean);
                }
            }
        });
    }

    public void setDeleteAddressListener(AddressManagerAdapter.deleteAddressListener deleteAddressListener) {
        this.deleteAddressListener = deleteAddressListener;
    }

    public interface deleteAddressListener {
        void deleteAddress(String addressId);
    }

    public void setDefaultAddressListener(AddressManagerAdapter.setDefaultAddressListener defaultAddressListener) {
        this.defaultAddressListener = defaultAddressListener;
    }

    public interface setDefaultAddressListener {
        void setDefaultAddress(String addressId);
    }

    public void setEditOrderAddressListener(AddressManagerAdapter.editOrderAddressListener editOrderAddressListener) {
        this.editOrderAddressListener = editOrderAddressListener;
    }

    public interface editOrderAddressListener {
        void editOrderAddress(AddressManagerBean bean);

    }

    /**
     * Fields stay package-visible so the generated ViewBinding class can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static class AddressManagerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_name)
        TextView mUserName;
        @BindView(R.id.tv_user_phone)
        TextView mUserPhone;
        @BindView(R.id.tv_address)
        TextView mAddress;
        @BindView(R.id.cb_address_default)
        CheckBox mAddressDefaultCB;
        @BindView(R.id.tv_address_edit)
        TextView mAddressEdit;
        @BindView(R.id.tv_address_delete)
        TextView mAddressDelete;

        public AddressManagerHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
