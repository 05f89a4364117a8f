/*
 * Texture view that keeps the video's aspect ratio inside the space its parent allows. resetSize
 * records the video size, resizes the surface texture's buffer and triggers a relayout. onMeasure
 * then shrinks one side so the ratio matches. The ScaleRadio chosen by setScaleRadio is the
 * threshold that decides which side is taken as the base first. Until both video dimensions are
 * nonzero, the view takes the default size.
 */
package tellenix.bokercc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.TextureView;

public class OblelioTextureView extends TextureView {

  private int mVideoWidth;
  private int mVideoHeight;

  public OblelioTextureView(Context context) {
    super(context);
    init();
  }

  public OblelioTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public OblelioTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private ScaleRadio mScaleRadio = ScaleRadio._16_9;

  private void init() {

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width;
    int height;

    // A zero in either dimension means no ratio is known yet (as before resetSize has run), so the
    // full default size is used.
    if (mVideoWidth * mVideoHeight == 0) {
      height = getDefaultSize(0, heightMeasureSpec);
      width = getDefaultSize(0, widthMeasureSpec);
    } else {
      height = getDefaultSize(0, heightMeasureSpec);
      width = getDefaultSize(0, widthMeasureSpec);

      float videoRatio = mVideoWidth * 1.0f / mVideoHeight;

      //视频宽高比例不小于期望比例时，以宽度为基准计算
      if (videoRatio>=mScaleRadio.getScaleRadio()){

        // For example, a 1920x1080 video (ratio about 1.78) in a 1000x800 space gives round(562.5)
        // = 563, which fits, so the height becomes 563.
        int calculateLength=Math.round(width/videoRatio);
        if (calculateLength>height){
          //如果按照计算长度超过可用高度，则以高度为基准计算
          width=Math.round(height*videoRatio);
        }else {
          height=calculateLength;
        }

      }else {
        int calculateLength=Math.round(height*videoRatio);
        if (calculateLength>width){
          //如果按照计算长度超过可用宽度，则以宽度为基准计算
          height=Math.round(width/videoRatio);
        }else {
          width=calculateLength;
        }
      }

    }
    setMeasuredDimension(width, height);
  }


  public void resetSize(int videoWidth, int videoHeight) {
    if (mVideoWidth != videoWidth || mVideoHeight != videoHeight) {
      mVideoWidth=videoWidth;
      mVideoHeight=videoHeight;
      // This needs the surface texture to exist already, since its default buffer size is set here
      // to the video size.
      getSurfaceTexture().setDefaultBufferSize(videoWidth, videoHeight);
      invalidate();
      requestLayout();
    }

  }

  public void setScaleRadio(@NonNull ScaleRadio scaleRadio) {
    if (scaleRadio != mScaleRadio) {
      mScaleRadio = scaleRadio;
      requestLayout();
    }
  }

  public static enum ScaleRadio {
    /**
     * Each constant is a width-to-height ratio. With _Fillxy at 1, any video at least as wide as
     * it is tall takes the width-based branch.
     */
    _16_9(16 / 9f), _4_3(4/3f),_Fillxy(1f);


    public float getScaleRadio() {
      return scaleRadio;
    }

    private final float scaleRadio;

    ScaleRadio(float scaleRadio) {
      this.scaleRadio = scaleRadio;
    }
  }
}
