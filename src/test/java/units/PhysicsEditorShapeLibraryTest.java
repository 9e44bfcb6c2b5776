/*
 * One test loads the shapes from physics/shapes.xml and builds a body for each named polygon on a
 * 240-pixel sprite at (200, 640). It checks that each body starts at the sprite's centre in metres
 * and bounces back off a wall. An unknown shape name must throw IllegalArgumentException.
 */
package units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhysicsEditorShapeLibraryTest {

    @Test
    public void polygonSignsGetBouncingBodiesFromShapesXmlAndAnUnknownShapeFails() {
        PhysicsEditorShapeLibrary library = new PhysicsEditorShapeLibrary();
        library.open(RuntimeEnvironment.getApplication(), "physics/shapes.xml");
        PhysicsWorld world = new FixedStepPhysicsWorld(60, new Vector2(0, 0), false);
        // A wall as GameScene makes them: category 1, mask 7.
        PhysicsFactory.createBoxBody(world, 0, 640, 2, 1280, BodyDef.BodyType.StaticBody,
                PhysicsFactory.createFixtureDef(0, 1, 0, false, (short) 1, (short) 7, (short) 0));
        Sprite sprite = new Sprite(200, 640, new TextureRegion(new BitmapTextureAtlas(null, 300, 300, TextureOptions.BILINEAR), 0, 0, 240, 240), null);

        for (String name : new String[] {"triangle", "triangle_inversed", "octagon", "cross", "diamond"}) {
            Body body = library.createBody(name, sprite, world, 0.9f);
            // Pixel positions are divided by 32 to give metres, so x = 200 becomes 6.25.
            assertEquals(200 / 32f, body.getPosition().x, 0.001f);
            assertEquals(640 / 32f, body.getPosition().y, 0.001f);
            // The body is thrown left at 10 m/s toward the wall at x = 0 and reaches it within
            // about a quarter second. After 60 steps of 1/60 s it must be moving right, so the
            // shape's fixture has to collide with the wall's filter.
            body.setLinearVelocity(-10, 0);
            for (int frame = 0; frame < 60; frame++) {
                world.onUpdate(1 / 60f);
            }
            assertTrue(name, body.getLinearVelocity().x > 0);
            // Each body is removed, so the next shape meets the wall alone.
            world.destroyBody(body);
        }
        try {
            library.createBody("circle", sprite, world, 1);
            throw new AssertionError("an unknown shape made a body");
        } catch (IllegalArgumentException expected) {
        }
    }
}
