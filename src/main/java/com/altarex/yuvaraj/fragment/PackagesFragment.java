/*
 * Lists the service packages available to the user, each with its name, channel list and amount,
 * and lets the user pick packages while a running total updates. When the view is created, the
 * user id stored in MyPref is read, and getPackage fetches the packages through the Retrofit
 * ApiInterface behind a non-cancelable progress dialog. The inner PackageListAdapter binds each
 * ServicePackageDataModel to a row. A click on a row adds or subtracts the package amount on a
 * total TextView owned by the hosting activity, and adds or removes the package id in
 * MainDashboardActivity.selectedPackagesId. Packages marked Yes show checked and cannot be
 * toggled.
 */
package com.altarex.yuvaraj.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altarex.yuvaraj.R;
import com.altarex.yuvaraj.activity.MainDashboardActivity;
import com.altarex.yuvaraj.commoncode.CommonCode;
import com.altarex.yuvaraj.model.ResponseDataModel;
import com.altarex.yuvaraj.model.ServicePackageDataModel;
import com.altarex.yuvaraj.retrofit.Api;
import com.altarex.yuvaraj.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackagesFragment extends Fragment {

    RecyclerView packagesRecyclerView;
    PackageListAdapter pAdapter;
    /**
     * Starts empty, so an adapter built after a failed or "no data" response has a list to size
     * and shows no rows.
     */
    List<ServicePackageDataModel> servicePackageData = new ArrayList<>();
    TextView txtTotalAmount;
    CommonCode commonCode;
    ProgressDialog pd;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String userId;


    public PackagesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_packages, container, false);
        packagesRecyclerView = view.findViewById(R.id.packagesRecyclerView);
        // The total TextView belongs to the hosting activity's layout, not this fragment's, so the
        // running amount is shared with any other code in that activity that writes to it.
        txtTotalAmount = getActivity().findViewById(R.id.txtTotalAmount);
        commonCode = new CommonCode(getActivity());

        pref = getActivity().getSharedPreferences("MyPref", getActivity().MODE_PRIVATE);
        editor = pref.edit();
        // When no id is stored, the empty string is used and the package request is still sent
        // with it.
        userId = pref.getString("id","");

        // Runs on every view creation, so coming back to this fragment refetches the packages and
        // replaces the adapter.
        getPackage();

        return view;

    }

    /**
     * Requests the user's packages when the connectivity check passes, and otherwise only shows
     * the no-connection message. The list is filled later in one of the asynchronous callbacks.
     */
    public void getPackage() {
        if (commonCode.checkInternet()) {

            pd = new ProgressDialog(getActivity());
            pd.setMessage("\tLoading...");
            // Non-cancelable, so the dialog stays on screen until one of the callbacks dismisses
            // it.
            pd.setCancelable(false);
            pd.show();
            ApiInterface mApiInterface = Api.getClient().create(ApiInterface.class);
            Call<ResponseDataModel> getData = mApiInterface.getUserPackage(userId);
            getData.enqueue(new Callback<ResponseDataModel>() {
                @Override
                public void onResponse(Call<ResponseDataModel> call, Response<ResponseDataModel> response) {
                    // After the fragment has been detached the callback returns at once, because
                    // toasts, adapters and layout managers all need the activity. The dialog is
                    // then left undismissed.
                    if (getActivity() == null) {
                        return;
                    }
                    pd.dismiss();
                    Log.e("Resposce", response.toString());
                    // Only a body whose response field equals the string "true" replaces the list.
                    // Otherwise the previous list is kept and a toast reports no data.
                    if (response.body() != null && response.body().response.equals("true")) {
                        servicePackageData = response.body().servicePackageData;
                    } else {
                        Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                    }

                    // The adapter is rebuilt whether or not new data arrived, so the RecyclerView
                    // always ends up holding the current list, possibly empty.
                    pAdapter = new PackageListAdapter(getActivity(), servicePackageData);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    packagesRecyclerView.setLayoutManager(mLayoutManager);
                    packagesRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    packagesRecyclerView.setAdapter(pAdapter);
                }

                @Override
                public void onFailure(Call<ResponseDataModel> call, Throwable t) {
                    Log.e("Faile Result", t.toString());
                    if (getActivity() == null) {
                        return;
                    }
                    pd.dismiss();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            commonCode.showNoInternetConnection();
        }
    }

    /**
     * Binds ServicePackageDataModel items to lsv_item_packages rows. Its row click keeps each
     * item's isSelected flag, the activity's total and the shared package id collection changing
     * together.
     */
    public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.MyViewHolder> {

        /**
         * Overwritten by the constructor, so the adapter works on the very list the fragment
         * passed in.
         */
        private List<ServicePackageDataModel> servicePackageData = new ArrayList<>();
        Activity context;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView txtPackageTitle,txtChannelList,txtPackagePrice;
            CheckBox selectPackageCheckBox;
            LinearLayout packageLinear;

            public MyViewHolder(View view) {
                super(view);

                packageLinear = view.findViewById(R.id.packageLinear);

                selectPackageCheckBox = view.findViewById(R.id.selectPackageCheckBox);
                txtPackageTitle = view.findViewById(R.id.txtPackageTitle);
                txtChannelList = view.findViewById(R.id.txtChannelList);
                txtPackagePrice = view.findViewById(R.id.txtPackagePrice);
            }
        }


        public PackageListAdapter(Activity context, List<ServicePackageDataModel> servicePackageData) {
            this.context = context;
            this.servicePackageData = servicePackageData;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lsv_item_packages, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Captured as final so the click listener toggles this item even after the holder is
            // reused for another position.
            final ServicePackageDataModel  servicePackageDataModel = servicePackageData.get(position);
            holder.txtPackageTitle.setText(servicePackageDataModel.name);
            // The channels value is shown unchanged after the label. The amount below is displayed
            // as a string and parsed only on click.
            holder.txtChannelList.setText("Channel List : "+servicePackageDataModel.channels);
            holder.txtPackagePrice.setText("₹ "+servicePackageDataModel.amount);


            // Removing any checked-change listener first means the following setChecked calls
            // cannot trigger one while this recycled row takes this item's state.
            holder.selectPackageCheckBox.setOnCheckedChangeListener(null);
            // The model's isSelected flag is the lasting record of the user's pick. The checkbox
            // is restored from it on every bind because holders are reused while scrolling.
            holder.selectPackageCheckBox.setChecked(servicePackageDataModel.isSelected);
            holder.selectPackageCheckBox.setTag(position);
            holder.selectPackageCheckBox.setChecked(servicePackageDataModel.isSelected);

            // The click target is the row layout, and only this path changes the total and the id
            // collection.
            holder.packageLinear.setOnClickListener(new View.OnClickListener() {
                // Toggles the package selection and updates the total amount
                @Override
                public void onClick(View v) {

                    // Only packages whose selected string is empty react to clicks. Packages
                    // marked Yes, or with any other non-empty value, are left unchanged.
                    if (servicePackageDataModel.selected.equals("")) {
                        if (holder.selectPackageCheckBox.isChecked()) {
                            holder.selectPackageCheckBox.setChecked(false);
                            servicePackageDataModel.isSelected = false;
                            // Removing example: with a total of "500" and an amount of "150", the
                            // total becomes 350. A null or empty amount counts as 0. A non-integer
                            // amount or total makes Integer.parseInt throw NumberFormatException.
                            int packageAmount = 0,selectedAmount = 0;
                            if (servicePackageDataModel.amount != null && !servicePackageDataModel.amount.equals("")){
                                packageAmount = Integer.parseInt(servicePackageDataModel.amount);
                            }else {
                                packageAmount = 0;
                            }
                            if (!txtTotalAmount.getText().toString().equals("")) {
                                selectedAmount = (Integer.parseInt(txtTotalAmount.getText().toString()) - packageAmount);
                            }else {
                                // An empty total text is treated as nothing selected, so
                                // deselecting writes 0.
                                selectedAmount = 0;
                            }
                            txtTotalAmount.setText("" + (selectedAmount));
                            // The package id leaves the activity-wide static collection at the
                            // same moment its amount leaves the total.
                            MainDashboardActivity.selectedPackagesId.remove(servicePackageDataModel.id);
                        } else {
                            holder.selectPackageCheckBox.setChecked(true);
                            servicePackageDataModel.isSelected = true;
                            int packageAmount = 0,selectedAmount = 0;
                            if (servicePackageDataModel.amount != null && !servicePackageDataModel.amount.equals("")){
                                packageAmount = Integer.parseInt(servicePackageDataModel.amount);
                            }else {
                                packageAmount = 0;
                            }
                            if (!txtTotalAmount.getText().toString().equals("")) {
                                // Adding example: with a total of "500" and an amount of "150",
                                // the total becomes 650. With an empty total, it becomes the
                                // amount itself.
                                selectedAmount = (Integer.parseInt(txtTotalAmount.getText().toString()) + packageAmount);
                            }else {
                                selectedAmount = packageAmount;
                            }
                            txtTotalAmount.setText("" + (selectedAmount));
                            // Adds the id to the shared static collection that gathers the chosen
                            // package ids across rows.
                            MainDashboardActivity.selectedPackagesId.add(servicePackageDataModel.id);
                        }
                    }

                }
            });

            // Checked after the isSelected binding, so a Yes package always ends checked and
            // disabled. Other rows are explicitly re-enabled, since the recycled holder may have
            // been disabled for an earlier Yes package.
            if (servicePackageDataModel.selected.equalsIgnoreCase("Yes")) {
                holder.selectPackageCheckBox.setChecked(true);
                holder.selectPackageCheckBox.setEnabled(false);
            } else {
                holder.selectPackageCheckBox.setEnabled(true);
            }

        }

        @Override
        public int getItemCount() {
            // Sized from the constructor's list. It is 0 when the fetch kept the initial empty
            // list.
            return servicePackageData.size();
        }
    }
}
