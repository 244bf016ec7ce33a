/*
 * Checks the library's generated R classes against the resources Robolectric loads. It confirms
 * that each id maps back to its type and name, and that layouts inflate, strings are non-empty,
 * and colors and images resolve. It also checks that the dialog style points at the enter and exit
 * animations, that every style sets some platform attribute, and that RoundLayout radii read back
 * at their styleable indices. Most tests walk an R class through ids(), using the shared
 * application context and resources.
 */
package com.valtedor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    /**
     * Reads every public field of an R nested class as a static int. It fails on a non-int field,
     * so it is never given R.styleable, which holds int[] arrays.
     */
    private static int[] ids(Class<?> type) throws IllegalAccessException {
        Field[] fields = type.getFields();
        int[] ids = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            ids[i] = fields[i].getInt(null);
        }
        return ids;
    }

    @Test
    public void everyIdNamesAResourceOfItsTypeAndName() throws IllegalAccessException {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // In styleable, the int fields are positions in the cosmo_RoundLayout array and
                // the array field itself is skipped. For example,
                // cosmo_RoundLayout_roundTopLeftRadius must give an attr whose entry name is
                // roundTopLeftRadius.
                if (type == R.styleable.class) {
                    if (field.getType() == int.class) {
                        int attr = R.styleable.cosmo_RoundLayout[field.getInt(null)];
                        assertEquals(field.getName(), "attr", resources.getResourceTypeName(attr));
                        assertEquals("cosmo_RoundLayout_" + resources.getResourceEntryName(attr), field.getName());
                    }
                    continue;
                }
                int id = field.getInt(null);
                // The field name is the failure message, and the nested class name (e.g. string)
                // must equal the resource type name.
                assertEquals(field.getName(), type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(field.getName(), resources.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void everyLayoutInflatesIntoAParent() throws IllegalAccessException {
        ViewGroup parent = new FrameLayout(context);
        for (int id : ids(R.layout.class)) {
            // With a non-null root, each layout is attached to it, so the child count must equal
            // the number of layout fields.
            LayoutInflater.from(context).inflate(id, parent);
        }
        assertEquals(R.layout.class.getFields().length, parent.getChildCount());
        // Because layout params are built from the root's XML attributes when inflating into a
        // parent, the first child keeps its match_parent height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, parent.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void everyStringIsText() throws IllegalAccessException {
        for (int id : ids(R.string.class)) {
            // A missing id would throw, and an empty value fails the assertion.
            assertFalse(resources.getString(id).isEmpty());
        }
    }

    @Test
    public void everyColorResolves() throws IllegalAccessException {
        for (int id : ids(R.color.class)) {
            // There is no assertion here because getColor throws when an id does not resolve.
            context.getColor(id);
        }
        // The opaque ARGB literal is a negative int in Java, matching getColor's return.
        assertEquals(0xFF999999, context.getColor(R.color.cosmo_task_gray_999999));
    }

    @Test
    public void everyImageLoads() throws IllegalAccessException {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            for (int id : ids(type)) {
                assertNotNull(context.getDrawable(id));
            }
        }
    }

    @Test
    public void dialogThemeCarriesTheAnims() {
        assertNotNull(AnimationUtils.loadAnimation(context, R.anim.cosmo_dialog_enter));
        assertNotNull(AnimationUtils.loadAnimation(context, R.anim.cosmo_dialog_exit));
        // Reads which animation style the dialog style names, with 0 if none, in which case the
        // enter and exit checks cannot match.
        TypedArray theme = context.obtainStyledAttributes(R.style.cosmo_dialog, new int[] {android.R.attr.windowAnimationStyle});
        int animationStyle = theme.getResourceId(0, 0);
        TypedArray animations = context.obtainStyledAttributes(animationStyle,
                new int[] {android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation});
        // Indices 0 and 1 follow the order of the attr array passed above.
        assertEquals(R.anim.cosmo_dialog_enter, animations.getResourceId(0, 0));
        assertEquals(R.anim.cosmo_dialog_exit, animations.getResourceId(1, 0));
    }

    @Test
    public void everyStyleAppliesAsATheme() throws IllegalAccessException {
        int[] platformAttrs = ids(android.R.attr.class);
        // obtainStyledAttributes needs its attr ids in ascending order.
        Arrays.sort(platformAttrs);
        for (int id : ids(R.style.class)) {
            Resources.Theme theme = resources.newTheme();
            theme.applyStyle(id, true);
            // A non-zero index count means the style, directly or through a parent, gives at least
            // one platform attribute a value.
            assertNotEquals(0, theme.obtainStyledAttributes(platformAttrs).getIndexCount());
        }
    }

    @Test
    public void roundLayoutRadiiReadBackByIndex() {
        // The attributes are keyed by the ids in the styleable array and use px values, so no
        // density scaling applies and "1px" reads back as 1.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.styleable.cosmo_RoundLayout[R.styleable.cosmo_RoundLayout_roundTopRightRadius], "1px")
                .addAttribute(R.styleable.cosmo_RoundLayout[R.styleable.cosmo_RoundLayout_roundTopLeftRadius], "2px")
                .addAttribute(R.styleable.cosmo_RoundLayout[R.styleable.cosmo_RoundLayout_roundBottomRightRadius], "3px")
                .build();
        TypedArray radii = context.obtainStyledAttributes(attrs, R.styleable.cosmo_RoundLayout);
        assertEquals(1, radii.getDimensionPixelSize(R.styleable.cosmo_RoundLayout_roundTopRightRadius, -1));
        assertEquals(2, radii.getDimensionPixelSize(R.styleable.cosmo_RoundLayout_roundTopLeftRadius, -1));
        assertEquals(3, radii.getDimensionPixelSize(R.styleable.cosmo_RoundLayout_roundBottomRightRadius, -1));
        // Bottom-left was never set, so the -1 default comes back.
        assertEquals(-1, radii.getDimensionPixelSize(R.styleable.cosmo_RoundLayout_roundBottomLeftRadius, -1));
    }
}
