package com.bellenor.mitangyuyin_20210727.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bellenor.lib_base.databinding.PlainBinding;
import com.bellenor.mitangyuyin_20210727.BR;
import com.bellenor.mitangyuyin_20210727.R;
import com.bellenor.mitangyuyin_20210727.module_login.ui.login.LoginViewModel;

public class LoginFragmentBindingImpl extends PlainBinding {
  private final TextView[] edits = new TextView[3];
  private final TextView sendCode;
  private LoginViewModel layout;

  public LoginFragmentBindingImpl(DataBindingComponent c, View root) {
    super(c, root, 4);
    int[] ids = {R.id.et_phone, R.id.et_password, R.id.et_code};
    for (int i = 0; i < 3; i++) {
      TextView e = edits[i] = root.findViewById(ids[i]);
      int f = i;
      // Two-way: typed text goes back into the view model's field.
      TextViewBindingAdapter.setTextWatcher(e, null, null, null, () -> {
        MutableLiveData<String> d = field(f);
        if (d != null) d.setValue(e.getText().toString());
      });
    }
    sendCode = root.findViewById(R.id.send_code);
    sendCode.setOnClickListener(v -> { if (layout != null) layout.getCode(); });
    invalidateAll();
  }

  private MutableLiveData<String> field(int i) {
    LoginViewModel l = layout;
    return l == null ? null : i == 0 ? l.getPhone() : i == 1 ? l.getPassword() : l.code;
  }

  @Override
  public boolean setVariable(int id, Object value) {
    if (id != BR.layout) return false;
    layout = (LoginViewModel) value;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    for (int i = 0; i < 3; i++) {
      MutableLiveData<String> d = field(i);
      updateLiveDataRegistration(i, d);
      TextViewBindingAdapter.setText(edits[i], d == null ? null : d.getValue());
    }
    MutableLiveData<Boolean> s = layout == null ? null : layout.getSendCodeClick();
    updateLiveDataRegistration(3, s);
    sendCode.setEnabled(safeUnbox(s == null ? null : s.getValue()));
  }
}
