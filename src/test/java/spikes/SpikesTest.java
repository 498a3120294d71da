/*
 * Tests drive a Spikes window through its keyPressed and keyReleased handlers and its Runnable
 * game loop, and read private fields such as player, mob1 and loop by reflection through field.
 * moveTo places the Player with its own one-cell step methods, outside the key handlers. Timing
 * comes from the loop field's y value, which waitTicks treats as a count that rises by one each
 * tick. started runs the loop on a daemon thread, and waitFor polls a condition every 5 ms and
 * fails after 30 s. Tests that never call started check the handlers and collision methods with no
 * thread running, and the Escape test starts a second JVM.
 */
package spikes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Part of the Spikes project, which as a whole a pixelated videogame in which the player must dodge spikes.
 *
 * These tests drive the game through the Spikes class the way main joins it, and read its private state by reflection. They need a display (xvfb-run).
 */
@Timeout(120)
public class SpikesTest {

    /**
     * Disposing every frame after each test stops the windows opened by main or by a started game
     * from piling up across tests.
     */
    @AfterEach
    public void closeWindows(){
        // No window of this JVM may take the Escape that the quit test sends to its own process.
        for(Frame frame : Frame.getFrames()){
            frame.dispose();
        }
    }

    @Test
    public void mainOpensTheUndecoratedWindowAndRunsTheLoop(){
        // main is called directly, so the test then has to find the showing Spikes window among
        // all frames; if none is found, spike stays null and getTitle throws.
        Spikes.main(new String[0]);
        Spikes spike = null;
        for(Frame frame : Frame.getFrames()){
            if(frame instanceof Spikes && frame.isShowing()){
                spike = (Spikes) frame;
            }
        }
        assertEquals("Spikes", spike.getTitle());
        assertTrue(spike.isUndecorated());
        // The window is 400x400 at screen position (300, 200), so the Robot click at (500, 400) in
        // the Escape test lands inside it.
        assertEquals(new Rectangle(300, 200, 400, 400), spike.getBounds());
        assertTrue(spike.getContentPane().getComponent(0) instanceof Texture_Window);
        Mob_01 mob = field(spike, "mob1");
        // The wait passes only once mob1's x is no longer 256, which shows the game loop thread
        // started by main is moving it.
        waitFor(() -> mob.getX() != 256);
    }

    @Test
    public void aHeldKeyMovesThePlayerOneCellEachTickUntilReleasedOrAtTheEdge(){
        Spikes spike = started(new Spikes("Spikes"));
        Player player = field(spike, "player");
        press(spike, KeyEvent.VK_S);
        // The check starts from 0, so the first step seen must reach 16, then 32, then 48: three
        // ticks of 16 pixels each with S held.
        int y = 0;
        long seen = System.nanoTime();
        long end = seen + 30_000_000_000L;
        // The test keeps its own 30 s deadline because it samples every 2 ms instead of calling
        // waitFor.
        while(y < 48){
            assertTrue(seen < end, "timed out");
            int now = player.getY();
            // A change seen within 100 ms of the last look is one tick's step.
            if(now != y && System.nanoTime() - seen < 100_000_000L){
                assertEquals(y + 16, now);
            }
            y = now;
            seen = System.nanoTime();
            sleep(2);
        }
        release(spike, KeyEvent.VK_S);
        standsStill(spike, player::getY);
        // Moving down must not change x, which stays at 208.
        assertEquals(208, player.getX());
        // Held on, a key stops the player at the window edge; no mob ever reaches these cells.
        int[][] edges = {{32, 16, KeyEvent.VK_W, 32, 0}, {16, 192, KeyEvent.VK_A, 0, 192},
            {192, 352, KeyEvent.VK_S, 192, 368}, {368, 192, KeyEvent.VK_D, 384, 192}};
        // Each row holds start x, start y, key, and the expected end x and y. For example, (192,
        // 352) with S stops at y 368, because the player is 32 tall and 368 + 32 = 400.
        for(int[] edge : edges){
            moveTo(player, edge[0], edge[1]);
            press(spike, edge[2]);
            waitFor(() -> player.getX() == edge[3] && player.getY() == edge[4]);
            standsStill(spike, player::getX, player::getY);
            release(spike, edge[2]);
        }
        // Dodging along the edges must not have ended the game.
        assertFalse(player.getGameOver());
    }

    @Test
    public void eachDirectionKeySetsOnlyItsDirectionAndAnyReleaseClearsIt(){
        // The loop thread is never started, so only the direction flags that the handlers set are
        // checked.
        Spikes spike = new Spikes("Spikes");
        Player player = field(spike, "player");
        moveTo(player, 192, 192);
        int[] keys = {KeyEvent.VK_W, KeyEvent.VK_A, KeyEvent.VK_S, KeyEvent.VK_D, KeyEvent.VK_UP, KeyEvent.VK_LEFT, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT};
        String[] directions = {"up", "left", "down", "right"};
        // WASD come first and the arrows follow, so i % 4 maps both groups onto the same four
        // names. Since direction lists every flag that is set, a result such as "up,left" would
        // fail the "only" part.
        for(int i = 0; i < keys.length; i++){
            press(spike, keys[i]);
            assertEquals(directions[i % 4], direction(spike), KeyEvent.getKeyText(keys[i]));
        }
        for(int key : keys){
            press(spike, key);
            // Releasing Enter, which is not a direction key, must still clear the flag that was
            // just set.
            release(spike, KeyEvent.VK_ENTER);
            assertEquals("", direction(spike), KeyEvent.getKeyText(key));
        }
    }

    @Test
    public void aDirectionKeyIsRefusedOnlyAtItsWindowEdge(){
        Spikes spike = new Spikes("Spikes");
        Player player = field(spike, "player");
        // At (0, 0) the keys for up and left set no flag; at (384, 368), the far corner for a
        // 16-wide and 32-tall player, the keys for down and right set none.
        int[][] refused = {{0, 0, KeyEvent.VK_W, KeyEvent.VK_UP}, {0, 0, KeyEvent.VK_A, KeyEvent.VK_LEFT},
            {384, 368, KeyEvent.VK_S, KeyEvent.VK_DOWN}, {384, 368, KeyEvent.VK_D, KeyEvent.VK_RIGHT}};
        for(int[] edge : refused){
            moveTo(player, edge[0], edge[1]);
            for(int k = 2; k < 4; k++){
                press(spike, edge[k]);
                assertEquals("", direction(spike), KeyEvent.getKeyText(edge[k]));
            }
        }
        // One cell in from each edge the same keys are accepted. Pressing A right after W leaves
        // only left set.
        moveTo(player, 16, 16);
        press(spike, KeyEvent.VK_W);
        assertEquals("up", direction(spike));
        press(spike, KeyEvent.VK_A);
        assertEquals("left", direction(spike));
        moveTo(player, 368, 352);
        press(spike, KeyEvent.VK_S);
        assertEquals("down", direction(spike));
        press(spike, KeyEvent.VK_D);
        assertEquals("right", direction(spike));
    }

    @Test
    public void enterPausesAndResumesTheMobsAndThePlayer(){
        Spikes spike = started(new Spikes("Spikes"));
        Player player = field(spike, "player");
        Mob_01 mob = field(spike, "mob1");
        // D is held so that the player is moving when Enter pauses the game. After the second
        // Enter, both the mob and the player must move again.
        press(spike, KeyEvent.VK_D);
        press(spike, KeyEvent.VK_ENTER);
        standsStill(spike, mob::getX, player::getX);
        int mobX = mob.getX();
        int playerX = player.getX();
        press(spike, KeyEvent.VK_ENTER);
        waitFor(() -> mob.getX() != mobX && player.getX() != playerX);
    }

    @Test
    public void escapeEndsTheProgramWithExitCodeZero() throws Exception {
        // The game runs in its own JVM from target/classes, so its exit code can be read without
        // ending the test JVM.
        Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "spikes.Spikes")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try{
            Robot robot = new Robot();
            long end = System.nanoTime() + 60_000_000_000L;
            // Until the window is up the keys go nowhere, so they are sent again until it is gone.
            while(game.isAlive() && System.nanoTime() < end){
                robot.mouseMove(500, 400);
                robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
                robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
                robot.keyPress(KeyEvent.VK_ESCAPE);
                robot.keyRelease(KeyEvent.VK_ESCAPE);
                game.waitFor(500, TimeUnit.MILLISECONDS);
            }
            assertFalse(game.isAlive());
            assertEquals(0, game.exitValue());
        }finally{
            // Killing the process in finally leaves no game running if an assertion fails.
            game.destroyForcibly();
        }
    }

    @Test
    public void overlappingACoinScoresTenAndMovesItButTouchingDoesNot(){
        Spikes spike = new Spikes("Spikes");
        Player player = field(spike, "player");
        Item_01 item1 = field(spike, "item1");
        Item_02 item2 = field(spike, "item2");
        Item_03 item3 = field(spike, "item3");
        Set<String> places1 = new HashSet<>();
        Set<String> places2 = new HashSet<>();
        Set<String> places3 = new HashSet<>();
        // Twenty rounds over three coins at 10 points each give the expected 600. A touch that
        // scored, or a coin scored twice, would change that text.
        for(int i = 0; i < 20; i++){
            collect(player, () -> player.colisionItem_01(item1), item1::getX, item1::getY, places1);
            collect(player, () -> player.colisionItem_02(item2), item2::getX, item2::getY, places2);
            collect(player, () -> player.colisionItem_03(item3), item3::getX, item3::getY, places3);
        }
        // More than one recorded place per coin shows that an overlap moves the coin.
        assertTrue(places1.size() > 1 && places2.size() > 1 && places3.size() > 1);
        // Away from the score so that only the text is compared.
        moveTo(player, 400, 400);
        // The score text is drawn in black at (16, 24) on a blank 200x40 image and compared pixel
        // by pixel with what player.paint draws.
        BufferedImage drawn = new BufferedImage(200, 40, BufferedImage.TYPE_INT_ARGB);
        player.paint(drawn.getGraphics());
        BufferedImage expected = new BufferedImage(200, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics g = expected.getGraphics();
        g.setColor(Color.black);
        g.drawString("Highscore: 600", 16, 24);
        for(int x = 0; x < 200; x++){
            for(int y = 0; y < 40; y++){
                assertEquals(expected.getRGB(x, y), drawn.getRGB(x, y), "Highscore: 600 at " + x + "," + y);
            }
        }
    }

    @Test
    public void mobsStepOneCellAndBounceOffTheWindowEdges(){
        Spikes spike = new Spikes("Spikes");
        Mob_01 mob1 = field(spike, "mob1");
        Mob_02 mob2 = field(spike, "mob2");
        Mob_03 mob3 = field(spike, "mob3");
        Mob_04 mob4 = field(spike, "mob4");
        Mob_05 mob5 = field(spike, "mob5");
        Mob_06 mob6 = field(spike, "mob6");
        // Mob_01 to Mob_04 step diagonally and Mob_05 and Mob_06 step only sideways.
        bounces(mob1::moveMob_01, mob1::getX, mob1::getY, true);
        bounces(mob2::moveMob_02, mob2::getX, mob2::getY, true);
        bounces(mob3::moveMob_03, mob3::getX, mob3::getY, true);
        bounces(mob4::moveMob_04, mob4::getX, mob4::getY, true);
        bounces(mob5::moveMob_05, mob5::getX, mob5::getY, false);
        bounces(mob6::moveMob_06, mob6::getX, mob6::getY, false);
    }

    @Test
    public void touchingAMobEndsTheGameAndStopsTheLoopsMoves(){
        Spikes spike = new Spikes("Spikes");
        Player player = field(spike, "player");
        Mob_01 mob1 = field(spike, "mob1");
        // Mob_05 starts at (0, 64) and steps right onto this cell on the first tick.
        moveTo(player, 16, 64);
        started(spike);
        waitFor(player::getGameOver);
        press(spike, KeyEvent.VK_D);
        standsStill(spike, mob1::getX, player::getX);
        // After game over, holding D moves nothing: the player stays at x 16 and mob1 stops too.
        assertEquals(16, player.getX());
    }

    @Test
    public void onlyOverlapWithAnyOfTheSixMobsEndsTheGame(){
        // All six mobs sit at (96, 96), so the same three player positions in endsTheGame test
        // each collision method.
        Mob_01 mob1 = new Mob_01(96, 96, null);
        Mob_02 mob2 = new Mob_02(96, 96, null);
        Mob_03 mob3 = new Mob_03(96, 96, null);
        Mob_04 mob4 = new Mob_04(96, 96, null);
        Mob_05 mob5 = new Mob_05(96, 96, null);
        Mob_06 mob6 = new Mob_06(96, 96, null);
        endsTheGame(p -> p.colisionMob_01(mob1));
        endsTheGame(p -> p.colisionMob_02(mob2));
        endsTheGame(p -> p.colisionMob_03(mob3));
        endsTheGame(p -> p.colisionMob_04(mob4));
        endsTheGame(p -> p.colisionMob_05(mob5));
        endsTheGame(p -> p.colisionMob_06(mob6));
    }

    @Test
    public void theMusicPlaysAgainAfter499TicksAndStartsOver() throws Exception {
        Spikes spike = new Spikes("Spikes");
        Music_Loop loop = field(spike, "loop");
        Point_01 point = field(spike, "point");
        AtomicInteger plays = new AtomicInteger();
        // Sound.sound1's private music clip is swapped for a proxy that counts play calls and
        // returns null from every method. The real clip is put back in finally.
        AudioClip music = field(Sound.sound1, "music");
        Field clip = Sound.class.getDeclaredField("music");
        clip.setAccessible(true);
        clip.set(Sound.sound1, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AudioClip.class},
            (proxy, method, args) -> {
                if(method.getName().equals("play")){
                    plays.incrementAndGet();
                }
                return null;
            }));
        try{
            for(int round = 0; round < 2; round++){
                for(int i = 0; i < 498; i++){
                    loop.move();
                    loop.loop(point);
                }
                // 498 calls leave y at 398, and the 499th resets it to -100. This means y starts
                // at -100 and rises by one per move; the second round repeats the same numbers
                // from the reset.
                assertEquals(398, (int) field(loop, "y"));
                plays.set(0);
                loop.move();
                loop.loop(point);
                assertEquals(-100, (int) field(loop, "y"));
                // Waiting instead of asserting at once allows play to be called on another thread.
                waitFor(() -> plays.get() == 1);
            }
        }finally{
            clip.set(Sound.sound1, music);
        }
    }

    private static void collect(Player player, Runnable check, IntSupplier x, IntSupplier y, Set<String> places){
        // The player is 16 wide and 32 tall; on each side it only touches the item.
        int[][] touching = {{16, 0}, {-16, 0}, {0, 16}, {0, -32}};
        // Each of the four placements only touches the coin, so the check must neither score nor
        // move it. The final placement overlaps the coin exactly.
        for(int[] side : touching){
            moveTo(player, x.getAsInt() + side[0], y.getAsInt() + side[1]);
            check.run();
        }
        moveTo(player, x.getAsInt(), y.getAsInt());
        check.run();
        // A coin must always land on the 16-pixel grid within 0 to 304 on both axes.
        assertTrue(x.getAsInt() % 16 == 0 && x.getAsInt() >= 0 && x.getAsInt() <= 304, "x " + x.getAsInt());
        assertTrue(y.getAsInt() % 16 == 0 && y.getAsInt() >= 0 && y.getAsInt() <= 304, "y " + y.getAsInt());
        places.add(x.getAsInt() + "," + y.getAsInt());
    }

    private static void bounces(Runnable move, IntSupplier x, IntSupplier y, boolean diagonal){
        Set<Integer> xs = new HashSet<>();
        Set<Integer> ys = new HashSet<>();
        // Over 60 moves, with 16 pixels per move, a mob must cross the 0 to 384 range at least
        // once in x. Every single move is checked for step size and bounds.
        for(int i = 0; i < 60; i++){
            int oldX = x.getAsInt();
            int oldY = y.getAsInt();
            move.run();
            assertEquals(16, Math.abs(x.getAsInt() - oldX));
            assertEquals(diagonal ? 16 : 0, Math.abs(y.getAsInt() - oldY));
            assertTrue(x.getAsInt() >= 0 && x.getAsInt() <= 384 && y.getAsInt() >= 0 && y.getAsInt() <= 384, x.getAsInt() + "," + y.getAsInt());
            xs.add(x.getAsInt());
            ys.add(y.getAsInt());
        }
        assertTrue(xs.contains(0) && xs.contains(384));
        // Only diagonal mobs have to reach both y 0 and y 384.
        assertTrue(!diagonal || ys.contains(0) && ys.contains(384));
    }

    private static void endsTheGame(Consumer<Player> check){
        // The mob is 16x16 at (96, 96); the player is 16 wide and 32 tall.
        Player touching = new Player(112, 96, 32, 16, null);
        check.accept(touching);
        Player above = new Player(96, 64, 32, 16, null);
        check.accept(above);
        assertFalse(touching.getGameOver() || above.getGameOver());
        Player overlapping = new Player(96, 80, 32, 16, null);
        check.accept(overlapping);
        assertTrue(overlapping.getGameOver());
    }

    private static Spikes started(Spikes spike){
        // As main does, the game loop runs on its own thread.
        Thread loop = new Thread(spike);
        // A daemon thread does not keep the JVM alive after the tests finish.
        loop.setDaemon(true);
        loop.start();
        return spike;
    }

    /**
     * x is reached before y, and each loop stops only on an exact match, so targets are given on
     * the 16-pixel grid. The step methods are called directly, so no key handler edge rule applies
     * and (400, 400) can be reached.
     */
    private static void moveTo(Player player, int x, int y){
        while(player.getX() < x){
            player.moveRight();
        }
        while(player.getX() > x){
            player.moveLeft();
        }
        while(player.getY() < y){
            player.moveDown();
        }
        while(player.getY() > y){
            player.moveUp();
        }
    }

    private static void press(Spikes spike, int key){
        // The handler is called directly with modifiers and time set to 0, so no focus or event
        // queue is needed.
        spike.keyPressed(new KeyEvent(spike, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    private static void release(Spikes spike, int key){
        spike.keyReleased(new KeyEvent(spike, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    private static String direction(Spikes spike){
        // The result is a comma-joined list of the flags that are set, in the order up, left,
        // down, right, or "" when none is set.
        String set = "";
        for(String name : new String[]{"up", "left", "down", "right"}){
            if((boolean) field(spike, name)){
                set += set.isEmpty() ? name : "," + name;
            }
        }
        return set;
    }

    private static void standsStill(Spikes spike, IntSupplier... places){
        // Two ticks let one that is under way finish; the next three must move nothing.
        waitTicks(spike, 2);
        int[] before = new int[places.length];
        for(int i = 0; i < places.length; i++){
            before[i] = places[i].getAsInt();
        }
        waitTicks(spike, 3);
        for(int i = 0; i < places.length; i++){
            assertEquals(before[i], places[i].getAsInt());
        }
    }

    private static void waitTicks(Spikes spike, int ticks){
        Music_Loop loop = field(spike, "loop");
        int start = field(loop, "y");
        // Using >= lets the wait pass even when several ticks go by between polls.
        waitFor(() -> (int) field(loop, "y") >= start + ticks);
    }

    private static void waitFor(BooleanSupplier state){
        long end = System.nanoTime() + 30_000_000_000L;
        while(!state.getAsBoolean()){
            // Each wait has its own 30 s limit, while the class's 120 s timeout caps the whole
            // test.
            assertTrue(System.nanoTime() < end, "timed out");
            sleep(5);
        }
    }

    private static void sleep(long millis){
        try{
            Thread.sleep(millis);
        }catch(InterruptedException e){
            // Turning an interrupt into an AssertionError lets every helper run without a throws
            // clause.
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name){
        try{
            // getDeclaredField looks only at the runtime class of owner, so a field declared in a
            // superclass is not found and the lookup fails as an AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // The cast is unchecked, so a wrong type shows up as a ClassCastException where the
            // caller assigns or casts the result.
            return (T) field.get(owner);
        }catch(ReflectiveOperationException e){
            throw new AssertionError(e);
        }
    }
}
