// Plain line chart for the Martin index pages: showChartMartinIndex(a, b[, labels]) takes
// comma-separated numbers ("0,1,2,1") and draws series a in blue and b in red.
function parseSeries(text) {
  return String(text == null ? '' : text).split(',')
      .map(function (v) { return parseFloat(v); })
      .filter(function (v) { return !isNaN(v); });
}

function showChartMartinIndex(a, b, labels) {
  var canvas = document.getElementById('chart');
  var w = canvas.width = canvas.clientWidth || window.innerWidth;
  var h = canvas.height = canvas.clientHeight || window.innerHeight;
  var ctx = canvas.getContext('2d');
  var series = [[parseSeries(a), '#1565C0'], [parseSeries(b), '#C62828']];
  var n = 1, max = 1, min = 0;
  series.forEach(function (s) {
    n = Math.max(n, s[0].length);
    s[0].forEach(function (v) { max = Math.max(max, v); min = Math.min(min, v); });
  });
  var pad = 14;
  var x = function (i) { return pad + (w - 2 * pad) * (n > 1 ? i / (n - 1) : 0); };
  var y = function (v) { return h - pad - (h - 2 * pad) * (v - min) / (max - min); };
  ctx.clearRect(0, 0, w, h);
  ctx.strokeStyle = '#9E9E9E';
  ctx.lineWidth = 1;
  ctx.strokeRect(pad, pad, w - 2 * pad, h - 2 * pad);
  ctx.fillStyle = '#757575';
  ctx.font = '10px sans-serif';
  ctx.fillText(String(max), 1, pad + 4);
  ctx.fillText(String(min), 1, h - pad);
  var names = parseSeries(labels);
  if (names.length) ctx.fillText(String(names[names.length - 1]), w - pad - 12, h - 2);
  series.forEach(function (s) {
    if (!s[0].length) return;
    ctx.strokeStyle = s[1];
    ctx.lineWidth = 2;
    ctx.beginPath();
    s[0].forEach(function (v, i) { if (i) ctx.lineTo(x(i), y(v)); else ctx.moveTo(x(i), y(v)); });
    ctx.stroke();
  });
}
