// Stand-in for SubsamplingScaleImageView (image preview library): a plain View (it loads no tiles) with the nested image-event interface the project implements.
package cc.shinichi.library.view.subsampling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SubsamplingScaleImageView extends View {

    /** Image events, in the form the project's listener (cc.shinichi.library.view.b.h_2) implements. */
    public interface h_2 {
        void a(Exception e);

        void b();

        void c();

        void d(Exception e);

        void f(Exception e);
    }

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
