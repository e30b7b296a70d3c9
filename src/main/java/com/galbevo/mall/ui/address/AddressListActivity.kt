/*
 * Lists the saved addresses and lets the caller pick one: tapping a row returns that AddressBean
 * under the extra "address" with RESULT_OK and closes. Edit and add both open NewAddressActivity
 * with request code 100, and a RESULT_OK for that code reloads the whole list, as a successful
 * delete does. Each network call shows the loading indicator and dismisses it in both onNext and
 * onError.
 */
package com.galbevo.mall.ui.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.network.RequestBodyUtils
import app.config.network.ResponseObserver
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.util.ToastUtils
import api.client.ApiClient
import mall.api.MallServiceProvider
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.mall.R
import com.galbevo.mall.adapter.AddressSelectAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mall_activity_address_list.*
import org.jetbrains.anko.startActivityForResult

class AddressListActivity : BaseActivity<Presenter>() {

    private lateinit var mAdapter: AddressSelectAdapter
    private var selectedId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_address_list)
        setNavigationBar(true, "")
        setStatusBar(R.color.white, true)
        initViews()
    }

    private fun initViews() {
        // The current address id, or -1 when the caller passes none, goes to the adapter through
        // setSelectedId before any data is loaded.
        selectedId = intent.getIntExtra("id", -1)
        rvList.layoutManager = LinearLayoutManager(this)
        mAdapter = AddressSelectAdapter()
        mAdapter.setSelectedId(selectedId)
        rvList.adapter = mAdapter

        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.data[position].also {
                val intent = Intent()
                intent.putExtra("address", it)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val data = mAdapter.data[position]
            when (view.id) {
                R.id.ll_edit -> {
                    // Request code 100 is shared with the new-address button; onActivityResult
                    // does not tell the two apart and reloads for either.
                    startActivityForResult<NewAddressActivity>(100, "address" to data)
                }
                R.id.ll_delete -> {
                    deleteAddress(data.id)
                }
            }
        }

        loadAddressList()
    }

    private fun deleteAddress(addressId : Int) {
        val map = hashMapOf<String, Any>()
        map["id"] = addressId

        showLoading()
        MallServiceProvider.getService().deleteAddress(RequestBodyUtils.createBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    dismissLoading()
                    // Only a success result reloads; a failed result or an error leaves the list
                    // as it was, with the deleted row still shown.
                    if (t.isSuccessResult()) {
                        ToastUtils.show("")
                        // loadAddressList shows the loading indicator again right after it was
                        // dismissed above.
                        loadAddressList()
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
    }

    private fun loadAddressList() {
        showLoading()
        ApiClient.getApi().queryAddressList(RequestBodyUtils.createDefaultBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseObserver<ResponseInfo<PagingBean<AddressBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<AddressBean>>) {
                    dismissLoading()
                    if (t.isSuccessResult()) {
                        // setNewData replaces every adapter row with data.datas from the response
                        // instead of appending.
                        mAdapter.setNewData(t.data.datas)
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, leaves the list unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadAddressList()
        }
    }

    fun onClick(view: View) {
        when(view.id) {
            R.id.rlNewAddress -> {
                startActivityForResult<NewAddressActivity>(100)
            }
        }
    }
}
