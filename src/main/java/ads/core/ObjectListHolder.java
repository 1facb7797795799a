package ads.core;

import animatable.KeyframeValue;
import animation.InterpolatedKeyframeAnimation;
import animation.KeyframeAnimation;
import animation.StaticKeyframeAnimation;
import value.Keyframe;

import java.lang.reflect.Field;
import java.util.List;

public final class ObjectListHolder implements KeyframeValue {
    public Object list;

    @Override
    public KeyframeAnimation toAdapter() {
        // Only the first keyframe decides between static and interpolated, and an empty list
        // throws here.
        if (((Keyframe) ((List) this.list).get(0)).isStatic()) {
            return new StaticKeyframeAnimation((List) this.list);
        }
        return new InterpolatedKeyframeAnimation((List) this.list);
    }

    @Override
    public List getList() {
        return (List) this.list;
    }

    @Override
    public boolean isSingleItem() {
        // The size check runs first, so get(0) is never reached on an empty list.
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

    /**
     * list stays null here, so every method throws until it is set.
     */
    public ObjectListHolder() {
        super();
    }
}
