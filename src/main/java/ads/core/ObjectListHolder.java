/*
 * Wraps a list of keyframes as an animatable Lottie value, choosing a point animation or a path
 * animation by whether the first keyframe is static.
 */
package ads.core;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.lang.reflect.Field;
import java.util.List;

public final class ObjectListHolder implements AnimatableValue {
    /**
     * Must hold a non-empty List of Keyframe before any method runs; the no-argument constructor
     * leaves it null, and an empty list fails on get(0).
     */
    public Object list;

    @Override
    public BaseKeyframeAnimation createAnimation() {
        if (((Keyframe) ((List) this.list).get(0)).isStatic()) {
            return new PointKeyframeAnimation((List) this.list);
        }
        return new PathKeyframeAnimation((List) this.list);
    }

    @Override
    public List getKeyframes() {
        return (List) this.list;
    }

    @Override
    public boolean isStatic() {
        // Static only for a single static keyframe, so two static keyframes still give false.
        if (((List) this.list).size() == 1 && ((Keyframe) ((List) this.list).get(0)).isStatic()) {
            return true;
        }
        return false;
    }

    public ObjectListHolder(Object list) {
        super();
        this.list = list;
    }

    public ObjectListHolder(Field field) {
        super();
        this.list = field;
    }

    public ObjectListHolder() {
        super();
    }
}
