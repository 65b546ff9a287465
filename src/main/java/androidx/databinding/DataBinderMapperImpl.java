package androidx.databinding;

/** The app's root mapper, which DataBindingUtil loads by name; it pulls in every module's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bellenor.mitangyuyin_20210727.DataBinderMapperImpl());
  }
}
