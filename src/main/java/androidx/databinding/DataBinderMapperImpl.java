// The app's binder mapper, in the form the data-binding compiler generates: each module that has
// data-binding layouts adds its own com.norrenia.<module>.DataBinderMapperImpl here.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norrenia.liveshop.DataBinderMapperImpl());
        addMapper(new com.norrenia.usercenter.DataBinderMapperImpl());
    }
}
