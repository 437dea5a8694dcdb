/*
 * Screen for entering a new delivery address or editing an existing one, sending the result
 * through a DeliveryAddressEditContract presenter. onCreate decides the mode from the intent
 * extras. When editing, it asks the presenter to load the address, which comes back through
 * showAddress to fill the form. The city picker writes province, city and district into fields
 * that the save handler copies into the request, and the default flag is read from which of two
 * icons is showing. After a successful add or update the presenter calls onAddressAdded or
 * onAddressUpdated, which show a toast and close the screen.
 */
package com.yj.czd.moudle.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.entity.request.AddUserAddressRequest;
import com.yj.czd.entity.request.DeleteAddressRequest;
import com.yj.czd.entity.response.DeliveryAddressResponseBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.mine.presenter.DeliveryAddressEditContract;
import com.yj.czd.moudle.mine.presenter.DeliveryAddressEditPresenter;
import com.yj.czd.moudle.mine.view.AddressView;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;

public class AddUserAddressActivity extends CommonToolbarActivity implements BaseQuickAdapter.RequestLoadMoreListener, AddressView {

    private static final String TAG = AddUserAddressActivity.class.getName();
    /**
     * True when the screen was opened with an "update" extra; on save it chooses updateAddress
     * over addAddress.
     */
    private boolean isEditing = false;
    @BindView(R.id.btn_save_address)
    Button btn_save_address;

    @BindView(R.id.et_deliver_name)
    EditText et_deliver_name;

    @BindView(R.id.et_deliver_phone)
    EditText et_deliver_phone;

    @BindView(R.id.et_deliver_area)
    TextView et_deliver_area;

    @BindView(R.id.ll_province_picker)
    LinearLayout ll_province_picker;

    @BindView(R.id.et_detail_area)
    EditText et_detail_area;

    @BindView(R.id.iv_has_choose)
    ImageView iv_has_choose;

    @BindView(R.id.iv_not_choose)
    ImageView iv_not_choose;

    @BindView(R.id.rl_select_icon)
    RelativeLayout rl_select_icon;

    @OnClick
    void onClickSaveAddress() {
        // The four fields are checked in the order name, phone, area, detail. The first empty one
        // shows its toast and stops the save, so at most one message appears per tap.
        if (StringUtils.isEmpty(et_deliver_name.getText())) {
            ToastUtils.showToastText(this, "收货人姓名不能为空");
            return;
        }
        if (StringUtils.isEmpty(et_deliver_phone.getText())) {
            ToastUtils.showToastText(this, "收货人手机号不能为空");
            return;
        }

        if (StringUtils.isEmpty(et_deliver_area.getText())) {
            ToastUtils.showToastText(this, "收货人所在地区不能为空");
            return;
        }

        if (StringUtils.isEmpty(et_detail_area.getText())) {
            ToastUtils.showToastText(this, "收货人详细地址不能为空");
            return;
        }
        AddUserAddressRequest request = new AddUserAddressRequest();
        request.setAddress(et_detail_area.getText().toString());
        request.setName(et_deliver_name.getText().toString());
        request.setPhone(et_deliver_phone.getText().toString());
        //“Y”，“N”
        if (iv_has_choose.getVisibility() == View.VISIBLE) {
            request.setIsDefault("Y");
        } else if (iv_has_choose.getVisibility() == View.GONE) {
            request.setIsDefault("N");
        }
        // Province, city and district come from the fields set by the picker or by showAddress,
        // not from the text shown in et_deliver_area.
        request.setProvince(province);
        request.setCity(city);
        request.setDistrict(district);
        // In edit mode the id is attached only when known and the request goes to updateAddress;
        // otherwise the address is sent as new with addAddress.
        if (isEditing) {
            // addressId comes from the "id" extra, and again from showAddress.
            if (addressId != null) {
                request.setId(addressId);
            }

            ((DeliveryAddressEditContract) getPresenter()).updateAddress(request);
        } else {
            ((DeliveryAddressEditContract) getPresenter()).addAddress(request);
        }


    }

    //省市区选择器
    CityPickerView cityPicker = new CityPickerView();
    /**
     * Picker results are kept as separate names for the request; each stays null until the picker
     * or showAddress sets it.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Null means no address id was passed in or loaded, and then no id is put in the request.
     */
    String addressId = null;
    @OnClick
    void clickProvice() {
        showCityPicker();

    }


    /**
     * A default CityConfig is rebuilt and the listener replaced on every tap, so only the latest
     * listener writes back into this screen.
     */
    private void showCityPicker() {
        CityConfig cityConfig = new CityConfig.Builder().build();
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Each level passed as non-null stores its name and rewrites the area text from
                // all three fields; a null level keeps its earlier value. Picking A, B and C ends
                // with the text "A B C".
                if (province != null) {
                    AddUserAddressActivity.this.province = province.getName();
                    et_deliver_area.setText(AddUserAddressActivity.this.province + " " + AddUserAddressActivity.this.city + " " + AddUserAddressActivity.this.district);


                }
                if (city != null) {
                    AddUserAddressActivity.this.city = city.getName();
                    et_deliver_area.setText(AddUserAddressActivity.this.province + " " + AddUserAddressActivity.this.city + " " + AddUserAddressActivity.this.district);
                }
                if (district != null) {
                    AddUserAddressActivity.this.district = district.getName();
                    et_deliver_area.setText(AddUserAddressActivity.this.province + " " + AddUserAddressActivity.this.city + " " + AddUserAddressActivity.this.district);
                }

            }

            @Override
            public void onCancel() {
            }
        });

        cityPicker.showCityPicker();
    }

    @OnClick
    void clickChoseIcon() {
        // Swaps which of the two icons is visible, which is the only place the default flag is
        // held; if neither icon is visible, the tap changes nothing.
        if (iv_has_choose.getVisibility() == View.VISIBLE) {
            iv_has_choose.setVisibility(View.GONE);
            iv_not_choose.setVisibility(View.VISIBLE);
        } else if (iv_not_choose.getVisibility() == View.VISIBLE) {
            iv_not_choose.setVisibility(View.GONE);
            iv_has_choose.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * The casts of getPresenter() to DeliveryAddressEditContract in this class depend on this
     * returning that type.
     */
    public DeliveryAddressEditContract newPresenter() {
        return new DeliveryAddressEditPresenter(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public String getPageTitle() {
        return "编辑地址";
    }

    @Override
    public void onLoadMoreRequested() {

    }


    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_add_address, null);
    }

    @Override
    public void onAddressAdded() {
        ToastUtils.showToastText(AddUserAddressActivity.this, "添加成功");
        finish();
    }

    @Override
    public void onAddressUpdated() {
        ToastUtils.showToastText(AddUserAddressActivity.this, "修改成功");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is initialised here, before any tap can reach showCityPicker.
        cityPicker.init(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Only the presence of the "update" extra selects edit mode; its value is not read.
            String update = extras.getString("update");
            if (update != null) {
                isEditing = true;
                addressId = extras.getString("id");
                // The id travels to loadAddress inside a DeleteAddressRequest; the presenter's
                // answer arrives in showAddress.
                DeleteAddressRequest request = new DeleteAddressRequest();
                request.setId(addressId);
                ((DeliveryAddressEditContract) getPresenter()).loadAddress(request);
            } else {
                isEditing = false;
            }

        } else {
            isEditing = false;
        }

    }

    @Override
    protected void initScreen() {

    }


    @Override
    protected void initListeners() {
        // isRapidClick drops rapid repeat taps on the back arrow before the screen closes.
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if (isRapidClick()) {
                    return;
                }
                AddUserAddressActivity.this.finish();
            }
        });
    }

    /**
     * Copies the loaded address into the form and into province, city, district and addressId, so
     * a save without reopening the picker sends the loaded values. The icons mirror isDefault, and
     * anything other than "Y" is shown as not default.
     */
    @Override
    public void showAddress(DeliveryAddressResponseBean responseBean) {
        et_detail_area.setText(responseBean.getProvince());
        et_deliver_phone.setText(responseBean.getPhone());
        et_deliver_name.setText(responseBean.getName());
        et_detail_area.setText(responseBean.getAddress());
        province = responseBean.getProvince();
        city = responseBean.getCity();
        district = responseBean.getDistrict();
        et_deliver_area.setText(responseBean.getProvince() + " " + responseBean.getCity() + " " + responseBean.getDistrict());
        addressId = responseBean.getId();
        if ("Y".equals(responseBean.getIsDefault())) {
            iv_has_choose.setVisibility(View.VISIBLE);
            iv_not_choose.setVisibility(View.GONE);
        } else {
            iv_has_choose.setVisibility(View.GONE);
            iv_not_choose.setVisibility(View.VISIBLE);
        }
    }
}
